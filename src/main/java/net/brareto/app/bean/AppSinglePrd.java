/*
 * Holds an int id, a picture URL string and a boolean PDI_PRD_PIC_TYPE flag with plain accessors.
 * Unset fields keep Java defaults of 0, null and false. The flag's getter uses a get prefix rather
 * than is.
 */
package net.brareto.app.bean;

public class AppSinglePrd {

	int PDI_PRD_ID;
	String PDI_PRD_PIC_URL;
	boolean PDI_PRD_PIC_TYPE;
	public int getPDI_PRD_ID() {
		return PDI_PRD_ID;
	}
	public void setPDI_PRD_ID(int pDI_PRD_ID) {
		PDI_PRD_ID = pDI_PRD_ID;
	}
	public String getPDI_PRD_PIC_URL() {
		return PDI_PRD_PIC_URL;
	}
	public void setPDI_PRD_PIC_URL(String pDI_PRD_PIC_URL) {
		PDI_PRD_PIC_URL = pDI_PRD_PIC_URL;
	}
	public boolean getPDI_PRD_PIC_TYPE() {
		return PDI_PRD_PIC_TYPE;
	}
	public void setPDI_PRD_PIC_TYPE(boolean pDI_PRD_PIC_TYPE) {
		PDI_PRD_PIC_TYPE = pDI_PRD_PIC_TYPE;
	}
	
	
}
