// Stands in for Baidu's location SDK class LocationClientOption: the scan span LocationClient reads;
// the other options are ignored (fixes always come as BD-09).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/** 定位间隔（毫秒），0 表示只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
	}
}
