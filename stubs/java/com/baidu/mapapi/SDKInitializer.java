// Stands in for Baidu's map SDK class SDKInitializer: does nothing; there is no key check and no
// native library.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
