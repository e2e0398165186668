/*
 * Serializable data holder for one card record: a numeric id and bank id, the card number, opening
 * bank, phone, a free-text contents string and two image URLs. Values pass straight through plain
 * getters and setters with no checks.
 */
package net.brareto.app.bean;

import java.io.Serializable;

public class UserCard implements Serializable{
    /**
     * Fields are package-private, so code in this package can read or set them without the
     * accessors. Until something assigns them, the ints are 0 and the Strings are null.
     */
    int iID;
    int BankID;
    String sNumber;
    String Contents;
    String sOpenBank;
    String sPhone;
    String Imgurl;
    String SmallImgurl;

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    public String getSmallImgurl() {
        return SmallImgurl;
    }

    public void setSmallImgurl(String smallImgurl) {
        SmallImgurl = smallImgurl;
    }

    public String getsNumber() {
        return sNumber;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public String getsOpenBank() {
        return sOpenBank;
    }

    public void setsOpenBank(String sOpenBank) {
        this.sOpenBank = sOpenBank;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }
}
