// Stands in for Baidu's map SDK class InfoWindow: a view to show (centred; the point is ignored), shifted by
// yOffset pixels.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	final View view;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.yOffset = yOffset;
	}
}
