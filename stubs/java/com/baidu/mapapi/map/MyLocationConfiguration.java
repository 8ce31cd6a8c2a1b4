// Stands in for Baidu's map SDK class MyLocationConfiguration: how the my-location layer would be drawn,
// not kept (nothing draws it).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
	}
}
