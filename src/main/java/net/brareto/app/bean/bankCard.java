/*
 * Plain holder for a card's id, bank id, number, opening bank and phone, with getters and setters.
 * Unlike UserCard, it has no contents or image fields and is not Serializable.
 */
package net.brareto.app.bean;

public class bankCard {
    /**
     * These are package-private with Java defaults, 0 or null, until they are set.
     */
    int iID;
    int BankID;
    String sNumber;
    String sOpenBank;
    String sPhone;

    public int getiID() {
        return iID;
    }

    public void setiID(int iID) {
        this.iID = iID;
    }

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public String getsNumber() {
        return sNumber;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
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
