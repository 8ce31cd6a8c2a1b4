// Stands in for Baidu's location SDK class BDNotifyListener: a point and radius; LocationClient calls
// onNotify when a delivered fix lies within the radius of the point.
package com.baidu.location;

public abstract class BDNotifyListener {
	boolean mSet;
	double mLatitude;
	double mLongitude;
	float mRadius;

	/** 设置提醒点：纬度、经度、距离范围（米）、坐标类型（按定位结果的坐标系比较） */
	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		mLatitude = latitude;
		mLongitude = longitude;
		mRadius = radius;
		mSet = true;
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
