/*
 * Small checks on the device shared by the helpers of this package.
 */
package com.android.generic;

import android.os.Environment;

public class Commons {
	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean checkExternalStorageStatus() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
