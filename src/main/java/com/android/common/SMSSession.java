/*
 * Holder for one thread: its id, unread count and latest message, or null.
 */
package com.android.common;

public class SMSSession {
	public long mThreadID = 0;
	public int mUnreadCount = 0;
	public SMSMessage mLastMessage = null;
}
