// Stands in for Baidu's location SDK class LocationClientOption: the options LocationClient reads
// (coordinate type and scan span); the others are kept only.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;
	boolean needAddress;
	boolean needLocationPoiList;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 定位间隔（毫秒），0 表示只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
		this.needLocationPoiList = needLocationPoiList;
	}
}
