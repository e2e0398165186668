/*
 * A city as a numeric id and a display name, with plain getters and setters.
 */
package net.brareto.app.bean;

public class CityInfo {
	private int cityID;
	private String cityName;

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
