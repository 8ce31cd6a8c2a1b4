/*
 * Keeps an unsigned 16-bit value in a char and sets it from an int by keeping only that int's low
 * two bytes.
 */
package com.android.utility;

import android.util.Log;

import com.android.generic.Converter;

import java.nio.ByteBuffer;

public class UShort {

	/**
	 * A char widens to int without sign, so getInt returns 0 to 65535.
	 */
	char mValue = 0;
	
	public int getInt() {
		return mValue;
	}
	public void setInt(int value) {

		try 
		{		
			ByteBuffer byteBuffer = ByteBuffer.allocate(4);
			byteBuffer.putInt(value);

			byte[] array = byteBuffer.array();
			// For value 0x12345 the big-endian array is 00 01 23 45, and bytes 23 45 go to
			// Converter.bytes2char.
			byte[] resBts = new byte[2];

			// only the last 2 bytes are used
			System.arraycopy(array, 2, resBts, 0, resBts.length );

			mValue = Converter.bytes2char(resBts);

		} 
		catch (Exception ex)
		{
			// On failure the message is logged and mValue keeps its earlier value.
			Log.d("test", ex.getMessage());
		}
	}
	public char getUShort() {
		return mValue;
	}

	public void setUShort(char value) {
			mValue = value;
	}	
}
