/*
 * A property value as an id string and a display name.
 */
package net.brareto.app.bean;

public class ProductPropertValue {
	private String valueId;
	private String name;

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
