/*
 * Serializable holder for an int userAddressID, an isDefault flag and the strings sName, sPhone,
 * sCall, sPost, sAddress and sAddreFull. The accessors keep the lowercase s after get or set, as
 * in getsName and setsPhone, and the flag pairs isDefault() with setIsDefault. No serialVersionUID
 * is declared, so Java derives one from the class shape. Adding or removing members changes that
 * value, and instances serialized before the change can no longer be read.
 */
package net.brareto.app.bean;

import java.io.Serializable;

public class UserAddressInfo implements Serializable {
	private int userAddressID;
	private boolean isDefault;
	private String sName;
	private String sPhone;
	private String sCall;
	private String sPost;
	private String sAddress;
	
	private String sAddreFull;

	public int getUserAddressID() {
		return userAddressID;
	}

	public void setUserAddressID(int userAddressID) {
		this.userAddressID = userAddressID;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsPhone() {
		return sPhone;
	}

	public void setsPhone(String sPhone) {
		this.sPhone = sPhone;
	}

	public String getsCall() {
		return sCall;
	}

	public void setsCall(String sCall) {
		this.sCall = sCall;
	}

	public String getsPost() {
		return sPost;
	}

	public void setsPost(String sPost) {
		this.sPost = sPost;
	}

	public String getsAddress() {
		return sAddress;
	}

	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}

	public String getsAddreFull() {
		return sAddreFull;
	}

	public void setsAddreFull(String sAddreFull) {
		this.sAddreFull = sAddreFull;
	}

	
}
