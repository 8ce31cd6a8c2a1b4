// Stands in for Baidu's map SDK class BitmapDescriptorFactory: hands out an empty BitmapDescriptor
// (the resource is not decoded).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}
