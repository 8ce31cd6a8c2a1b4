// Stands in for Baidu's location SDK class BDLocation: one fix handed to the listeners by LocationClient.
package com.baidu.location;

public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;
	private final float mRadius;
	private final String mCity;

	BDLocation(double latitude, double longitude, float radius, String city) {
		mLatitude = latitude;
		mLongitude = longitude;
		mRadius = radius;
		mCity = city;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** 定位精度，单位米 */
	public float getRadius() {
		return mRadius;
	}

	/** 最近地点所在的城市 */
	public String getCity() {
		return mCity;
	}
}
