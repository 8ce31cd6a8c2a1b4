// Stands in for Baidu's location SDK class BDNotifyListener: the point is not kept and LocationClient
// never calls onNotify (the app's onNotify does nothing).
package com.baidu.location;

public abstract class BDNotifyListener {
	/** 设置提醒点：纬度、经度、距离范围（米）、坐标类型；不保存 */
	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
