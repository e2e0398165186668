/*
 * Serializable holder for a mixed set of values, where each accessor pair reads or writes one
 * private field without checks. Fields not filled in keep Java defaults: null for strings, 0 for
 * ints and false for booleans. Number-like values such as price, freight, Amount, stock and
 * commentNum are strings, so callers parse them themselves.
 */
package net.brareto.app.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Result implements Serializable {
	private String command;
	/**
	 * Capitalized names such as BonusReturn, Amount, DrawAmount and FirstValue stay as spelled,
	 * and anything mapping values by field name must match them exactly.
	 */
	private String BonusReturn;
	
	private String price;
	private String freight;
	private String hideOrderID;
	private String Amount;
	private String commentNum;
	private String ret;
	private String url;
	private int pageCount;
	private String stock;
	private int cartID;
	
	/**
	 * Unlike the string Amount, this is an int, so it reads 0 rather than null when never set.
	 */
	private int DrawAmount;
	private String error;
	private String alipayPara;
	/**
	 * The isNewMachine and isCanBuy flags pair is-getters with setters named setIsNewMachine and
	 * setIsCanBuy.
	 */
	private boolean isNewMachine;
	private boolean FirstValue;
	private boolean isCanBuy;
	
	
	public String getBonusReturn() {
		return BonusReturn;
	}

	public void setBonusReturn(String bonusReturn) {
		BonusReturn = bonusReturn;
	}

	public boolean isFirstValue() {
		return FirstValue;
	}

	public void setFirstValue(boolean firstValue) {
		FirstValue = firstValue;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDrawAmount() {
		return DrawAmount;
	}

	public void setDrawAmount(int drawAmount) {
		DrawAmount = drawAmount;
	}

	public String getAlipayPara() {
		return alipayPara;
	}

	public void setAlipayPara(String alipayPara) {
		this.alipayPara = alipayPara;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public boolean isNewMachine() {
		return isNewMachine;
	}

	public void setIsNewMachine(boolean isNewMachine) {
		this.isNewMachine = isNewMachine;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getHideOrderID() {
		return hideOrderID;
	}

	public void setHideOrderID(String hideOrderID) {
		this.hideOrderID = hideOrderID;
	}

	public int getCartID() {
		return cartID;
	}

	public void setCartID(int cartID) {
		this.cartID = cartID;
	}

	public boolean isCanBuy() {
		return isCanBuy;
	}

	public void setIsCanBuy(boolean isCanBuy) {
		this.isCanBuy = isCanBuy;
	}

	
}
