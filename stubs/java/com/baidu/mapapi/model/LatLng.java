// Stands in for Baidu's map SDK class LatLng: a plain BD-09 latitude/longitude pair.
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
