// Stand-in for the Baidu Location SDK's LocationClientOption: keeps the requested settings.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

	String coorType;
	LocationMode locationMode = LocationMode.Hight_Accuracy;
	/**
	 * The stub client reads only needAddress, while the Baidu SDK applies all these settings.
	 */
	boolean needAddress, openGps, locationNotify, needLocationDescribe;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setIsNeedAddress(boolean need) {
		this.needAddress = need;
	}

	public void setOpenGps(boolean open) {
		this.openGps = open;
	}

	public void setLocationNotify(boolean notify) {
		this.locationNotify = notify;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		this.needLocationDescribe = need;
	}
}
