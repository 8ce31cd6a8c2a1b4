// Stands in for Baidu's map SDK class PolylineOptions: a line's colour, width and points, not kept
// (nothing draws them).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		return this;
	}
}
