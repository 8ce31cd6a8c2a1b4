/*
 * Plain holder of public mutable fields describing one message, with no behaviour.
 */
package com.android.common;

public class SMSMessage {
	public long mID = 0;
	public long mPerson = 0;
	public long mThreadID = 0;
	public long mDate = 0;
	public long mRead = 0;
	public String mAddress;
	public String mBody;
	public int mType = 0;
}
