/*
 * Pairs a citySiteID string with a name; the no-argument constructor leaves both null until the
 * setters run.
 */
package net.brareto.app.bean;

public class CitySite {

	String citySiteID;
	String name;
	
	public CitySite(){
		
	}
	public CitySite(String citySiteID,String name){
		this.citySiteID = citySiteID;
		this.name = name;
	}
	public String getCitySiteID() {
		return citySiteID;
	}
	public void setCitySiteID(String citySiteID) {
		this.citySiteID = citySiteID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
