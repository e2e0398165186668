/*
 * Holds Money, AddTime, BillType, TransType and Balance, all as strings, so any numeric or date
 * parsing is left to callers. Each field starts null, and its setter stores whatever it is given
 * without checks.
 */
package net.brareto.app.bean;

public class AppUserIncomeView {
	private String Money;
	private String AddTime;
	private String BillType;
	private String TransType;
	private String Balance;

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getBillType() {
		return BillType;
	}

	public void setBillType(String billType) {
		BillType = billType;
	}

	public String getTransType() {
		return TransType;
	}

	public void setTransType(String transType) {
		TransType = transType;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

}
