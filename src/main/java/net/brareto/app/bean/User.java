/*
 * Logged-in user data that AppContext saves and loads as one JSON string. It holds a token, id,
 * name, phone, avatar URL, promote flag, pay password and several balance strings. Serializable,
 * with no logic beyond getters and setters.
 */
package net.brareto.app.bean;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Null in the empty User that AppContext.getLoginInfo returns when nothing could be read back.
	 */
	private String token;
	private int userID;
	private String name;
	private String phone;
	private String headImgUrl;
	private boolean promote;
	private String payPassWord;
	/**
	 * The money fields are strings; parse them before any arithmetic.
	 */
	private String goldMoney;
	private String bouns;
	private String coupon;
	private String rouletteAmount;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public boolean isPromote() {
		return promote;
	}

	public void setPromote(boolean promote) {
		this.promote = promote;
	}

	public String getPayPassWord() {
		return payPassWord;
	}

	public void setPayPassWord(String payPassWord) {
		this.payPassWord = payPassWord;
	}

	public String getGoldMoney() {
		return goldMoney;
	}

	public void setGoldMoney(String goldMoney) {
		this.goldMoney = goldMoney;
	}

	public String getBouns() {
		return bouns;
	}

	public void setBouns(String bouns) {
		this.bouns = bouns;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getRouletteAmount() {
		return rouletteAmount;
	}

	public void setRouletteAmount(String rouletteAmount) {
		this.rouletteAmount = rouletteAmount;
	}
}
