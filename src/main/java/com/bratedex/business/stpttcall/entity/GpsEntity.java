/*
 * Fixed latitude/longitude pair that ChangeGps returns. The constructor takes latitude first.
 */
package com.bratedex.business.stpttcall.entity;

/**
 * 经纬度
 */
public class GpsEntity {
	private double latitude;
	private double longitude;

	public GpsEntity(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
