/*
 * Serializable base whose only state is the isChoosed flag; the two-argument constructor stores
 * neither of its arguments.
 */
package net.brareto.app.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BaseInfo implements Serializable {
	protected boolean isChoosed;

	public BaseInfo() {
	}

	public BaseInfo(String id, String name) {

	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

}
