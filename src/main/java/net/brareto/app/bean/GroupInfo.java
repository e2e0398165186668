/*
 * BaseInfo subclass adding no state; its constructors only delegate to BaseInfo's.
 */
package net.brareto.app.bean;

@SuppressWarnings("serial")
public class GroupInfo extends BaseInfo {

	public GroupInfo() {
	}

	public GroupInfo(String id, String name) {
		super(id, name);
	}

}
