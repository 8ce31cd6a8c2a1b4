/*
 * Holds app-wide integer constants, here a single notification identifier.
 */
package com.android.utility;

/**
 * App constants
 */
public class Constants {

	public static final int NEW_MESSAGE_NOTIFICATION = 1;   //新短信提示

}
