// Stands in for Baidu's map SDK class MyLocationConfiguration: how the my-location layer would be drawn,
// kept as data.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	final LocationMode mode;
	final boolean enableDirection;
	final BitmapDescriptor marker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
		this.mode = mode;
		this.enableDirection = enableDirection;
		this.marker = marker;
	}
}
