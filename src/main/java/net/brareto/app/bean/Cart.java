/*
 * One cart line: cart entry and product ids, name, image URL, price as text, quantity, the chosen
 * type's code and name, and a product type string. It extends BaseInfo and has only getters and
 * setters.
 */
package net.brareto.app.bean;

@SuppressWarnings("serial")
public class Cart extends BaseInfo {
	private int cartID;
	private int productID;
	private String productName;
	private String imageUrl;
	/**
	 * The price is text, so any sum or comparison must parse it first.
	 */
	private String fPrice;
	/**
	 * Stored as given; nothing here rejects zero or negative counts.
	 */
	private int number;
	private String sType;
	private String sTypeName;
	private String productType;

	public int getCartID() {
		return cartID;
	}

	public void setCartID(int cartID) {
		this.cartID = cartID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getfPrice() {
		return fPrice;
	}

	public void setfPrice(String fPrice) {
		this.fPrice = fPrice;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getsTypeName() {
		return sTypeName;
	}

	public void setsTypeName(String sTypeName) {
		this.sTypeName = sTypeName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
