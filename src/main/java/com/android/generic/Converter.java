/*
 * Turns raw bytes into Java values.
 */
package com.android.generic;

public class Converter {
	/**
	 * Two bytes, high byte first, as one unsigned 16-bit char.
	 */
	public static char bytes2char(byte[] bts) {
		return (char) (((bts[0] & 0xff) << 8) | (bts[1] & 0xff));
	}
}
