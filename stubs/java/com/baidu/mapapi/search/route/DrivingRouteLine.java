// Stands in for Baidu's search SDK class DrivingRouteLine: a route's length in metres (here the sphere
// distance between its two ends).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
	private final int mDistance;

	DrivingRouteLine(int distance) {
		mDistance = distance;
	}

	public int getDistance() {
		return mDistance;
	}
}
