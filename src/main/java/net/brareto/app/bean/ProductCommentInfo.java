/*
 * A product review: author name and avatar URL, text, a date string and a list of image URLs, with
 * getters and setters only.
 */
package net.brareto.app.bean;

import java.util.List;

public class ProductCommentInfo {
	private String userName;
	private String headUrl;
	private String content;
	/**
	 * The date stays a string and is never parsed here.
	 */
	private String date;
	private List<String> imageList;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}
}
