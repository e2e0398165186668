/*
 * A named product property with its list of selectable values; getters and setters only.
 */
package net.brareto.app.bean;

import java.util.List;

public class ProductPropertInfo {
	private String name;
	private List<ProductPropertValue> valueList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ProductPropertValue> getValueList() {
		return valueList;
	}

	public void setValueList(List<ProductPropertValue> valueList) {
		this.valueList = valueList;
	}
}
