/*
 * A supplier's group of cart lines: supplier name, part name, supplier type and its Cart list. It
 * extends GroupInfo and has only getters and setters.
 */
package net.brareto.app.bean;

import java.util.List;

@SuppressWarnings("serial")
public class SupplierInfo extends GroupInfo {
	private String supplierName;
	private String partName;
	private String supplierType;
	private List<Cart> cartList;

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public List<Cart> getCartList() {
		return cartList;
	}

	public void setCartList(List<Cart> cartList) {
		// Stores the given list itself, so later changes made by the caller show through
		// getCartList.
		this.cartList = cartList;
	}
}
