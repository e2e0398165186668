/*
 * Product summary: id, name, price as text, main image URL, a list of picture URLs, numeric type,
 * sales count and a free-post string. Only getters and setters.
 */
package net.brareto.app.bean;

import java.util.List;

public class Product {
	private int productID;
	private String name;
	/**
	 * Kept as text; parse it before comparing or adding prices.
	 */
	private String price;
	private String imageUrl;
	private List<String> picList;
	private int productType;
	private int saleNum;
	private String freePost;

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public String getFreePost() {
		return freePost;
	}

	public void setFreePost(String freePost) {
		this.freePost = freePost;
	}
}
