// Stands in for Baidu's location SDK interface BDLocationListener: receives the fixes of LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
