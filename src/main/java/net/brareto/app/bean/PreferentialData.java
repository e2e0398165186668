/*
 * Holds an int id, a picture URL string and a boolean picture-type flag with plain accessors.
 * Unset fields keep Java defaults of 0, null and false.
 */
package net.brareto.app.bean;

public class PreferentialData {

	int Nbp_Prd_Id;
	String  Nbp_Prd_Pic_Url;
	boolean Nbp_Pic_Type;
	public int getNbp_Prd_Id() {
		return Nbp_Prd_Id;
	}
	public boolean isNbp_Pic_Type() {
		return Nbp_Pic_Type;
	}
	public void setNbp_Pic_Type(boolean nbp_Pic_Type) {
		Nbp_Pic_Type = nbp_Pic_Type;
	}
	public void setNbp_Prd_Id(int nbp_Prd_Id) {
		Nbp_Prd_Id = nbp_Prd_Id;
	}
	public String getNbp_Prd_Pic_Url() {
		return Nbp_Prd_Pic_Url;
	}
	public void setNbp_Prd_Pic_Url(String nbp_Prd_Pic_Url) {
		Nbp_Prd_Pic_Url = nbp_Prd_Pic_Url;
	}
	
}
