/*
 * Product type with a string id, the name GoodsTypeAdapter shows, and an image URL.
 */
package net.brareto.app.bean;

public class ProductTypeInfo {
	private String typeID;
	private String name;
	private String imageUrl;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
