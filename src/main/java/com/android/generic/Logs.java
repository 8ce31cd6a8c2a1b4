/*
 * Writes debug lines and caught errors to the Android log under one tag, and turns an exception's
 * stack trace into text for error reports.
 */
package com.android.generic;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logs {
	private static final String TAG = "Logs";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(Throwable e) {
		Log.e(TAG, getError(e));
	}

	/**
	 * The whole stack trace, causes included, as printed by printStackTrace.
	 */
	public static String getError(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
