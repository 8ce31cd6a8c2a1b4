// Stands in for Baidu's map SDK class MarkerOptions: a marker's position, icon and rotation, not kept
// (nothing draws them).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions rotate(float rotate) {
		return this;
	}
}
