/*
 * Round-trips a Serializable object through Java serialization and Base64 text. string2object
 * undoes object2string and throws on text it did not produce, or on classes that no longer match
 * the stored form. All errors pass to the caller.
 */
package com.bratedex.business.stpttcall.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字符串互转，用于把可序列化对象（实体列表、订单）存入SharedPreferences
 */
public class SharedUtil {

	/**
	 * 序列化对象并转为Base64字符串
	 */
	public static String object2string(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		// Closing flushes the object stream's buffered bytes into bos before they are read.
		oos.close();
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 由object2string得到的字符串还原对象
	 */
	public static Object string2object(String str) throws IOException,
			ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
				Base64.decode(str, Base64.DEFAULT)));
		// The finally block closes the stream even when readObject throws.
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
