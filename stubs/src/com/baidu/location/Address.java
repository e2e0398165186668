// Stand-in for the Baidu Location SDK's Address (only the city is known here).
package com.baidu.location;

public class Address {
	public final String city;

	Address(String city) {
		this.city = city;
	}
}
