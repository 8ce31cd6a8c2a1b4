// Stands in for Baidu's map SDK class BitmapDescriptor: an icon, holding nothing (nothing draws it).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
