/*
 * Plain holder for an int PDB_ID, a picture URL PDB_PICURL and a name PBD_NAME, each read and
 * written through an unchecked getter and setter.
 */
package net.brareto.app.bean;

public class AppBannerData {
	int PDB_ID;
	String PDB_PICURL;
	String PBD_NAME;
	public int getPDB_ID() {
		return PDB_ID;
	}
	public void setPDB_ID(int pDB_ID) {
		PDB_ID = pDB_ID;
	}
	public String getPDB_PICURL() {
		return PDB_PICURL;
	}
	public void setPDB_PICURL(String pDB_PICURL) {
		PDB_PICURL = pDB_PICURL;
	}
	public String getPBD_NAME() {
		return PBD_NAME;
	}
	public void setPBD_NAME(String pBD_NAME) {
		PBD_NAME = pBD_NAME;
	}
	
}
