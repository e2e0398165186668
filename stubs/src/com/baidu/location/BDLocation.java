// Stand-in for the Baidu Location SDK's BDLocation: a fix that carries only an address.
package com.baidu.location;

public class BDLocation {
	private final Address address;

	BDLocation(Address address) {
		this.address = address;
	}

	public Address getAddress() {
		return address;
	}
}
