/*
 * Holds url, userName, content, time, color and modle as strings, and head plus xing through xing5
 * as ints, each with a plain getter and setter.
 */
package net.brareto.app.bean;

public class GoodsPingJia {
	String url;
	String userName;
	String content;
	String time;
	String color;
	String modle;
	int head;
	int xing;
	int xing2;
	int xing3;
	int xing4;
	int xing5;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getModle() {
		return modle;
	}
	public void setModle(String modle) {
		this.modle = modle;
	}
	public int getHead() {
		return head;
	}
	public void setHead(int head) {
		this.head = head;
	}
	public int getXing() {
		return xing;
	}
	public void setXing(int xing) {
		this.xing = xing;
	}
	public int getXing2() {
		return xing2;
	}
	public void setXing2(int xing2) {
		this.xing2 = xing2;
	}
	public int getXing3() {
		return xing3;
	}
	public void setXing3(int xing3) {
		this.xing3 = xing3;
	}
	public int getXing4() {
		return xing4;
	}
	public void setXing4(int xing4) {
		this.xing4 = xing4;
	}
	public int getXing5() {
		return xing5;
	}
	public void setXing5(int xing5) {
		this.xing5 = xing5;
	}
	

	/**
	 * Takes all twelve values in field order, url first and xing5 last. Because it is the only
	 * constructor, Java gives the class no no-argument constructor, so every instance must be
	 * built with all twelve values. super() just runs Object's constructor.
	 */
	public GoodsPingJia(String url, String userName, String content,
			String time, String color, String modle, int head, int xing,
			int xing2, int xing3, int xing4, int xing5) {
		super();
		this.url = url;
		this.userName = userName;
		this.content = content;
		this.time = time;
		this.color = color;
		this.modle = modle;
		this.head = head;
		this.xing = xing;
		this.xing2 = xing2;
		this.xing3 = xing3;
		this.xing4 = xing4;
		this.xing5 = xing5;
	}
	

}
