/*
 * The outcome of one REST call: whether it succeeded and the data it brought back.
 */
package com.android.httpclient.utility;

public class HttpResponse<T> {
	/**
	 * False when the server could not be reached, answered with an HTTP error or sent a body
	 * that could not be read; mData is then null.
	 */
	public boolean mIsSuccess = false;
	public T mData = null;
}
