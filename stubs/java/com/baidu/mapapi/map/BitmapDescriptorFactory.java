// Stands in for Baidu's map SDK class BitmapDescriptorFactory: decodes a drawable resource with
// BitmapFactory from the context kept by SDKInitializer.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(BitmapFactory.decodeResource(
				SDKInitializer.getContext().getResources(), resId));
	}
}
