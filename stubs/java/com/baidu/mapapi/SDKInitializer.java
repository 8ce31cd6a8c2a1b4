// Stands in for Baidu's map SDK class SDKInitializer: here it only keeps the application context
// (the map icons are decoded from its resources); there is no key check and no native library.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** 供替身类内部使用（BitmapDescriptorFactory 解码图片） */
	public static Context getContext() {
		return sContext;
	}
}
