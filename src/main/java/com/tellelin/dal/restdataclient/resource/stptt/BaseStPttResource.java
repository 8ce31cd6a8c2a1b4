/*
 * Base for the taxi resources: it builds the base URL from an IP and port stored in a preferences
 * file separate from BaseDataResource's, so the two hosts are set independently. Each taxi
 * subclass calls getHost in its constructor and caches itself in its own static weak reference.
 * setHost stores the new values and then calls reset on each listed subclass, so the next
 * getSingleton call on those classes builds a client against the new host. getIP and getPort read
 * the stored values directly without touching any instance.
 */
package com.tellelin.dal.restdataclient.resource.stptt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tellelin.dal.restdataclient.resource.stptt.taxi.AcceptResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.DriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.DropOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.EvaluateResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.FeedbackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.GetDriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.GetOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.LoginResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.NewOrderResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.OneDriverResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.PositionResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.PositionTrackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.RegisterResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.StatusResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.TrackResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.UpdatePwdResource;
import com.tellelin.dal.restdataclient.resource.stptt.taxi.UpdateUserResource;

public class BaseStPttResource {
	
	
	
	/**
	 * The file name differs from BaseDataResource's, which keeps this host and the data host
	 * apart.
	 */
	static final String PREFERENCE_KEY_VALUE = "com.android.rest.stptt.host";
	
	private String mHost = null;
	private Context mContext;
	
	public BaseStPttResource(Context context) {
		// Stored as passed rather than converted to the application context, so a cached instance
		// keeps whatever context first created it reachable for as long as the instance lives.
		mContext = context;
	}
	
	public Context getContext() {
		return mContext;
	}
	
		
	/**
	 * 
	 * 获取Host
	 */
	public String getHost() {
		if (TextUtils.isEmpty(mHost)) {
			SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
			String ip = sp.getString("IP", null);
			int port = sp.getInt("Port", 0);
			mHost = String.format("http://%s:%s/smartkab", ip, port);
		}
		return mHost;
	}
	
	/**
	 * 
	 * 设置Host
	 */
	public static void setHost(Context context, String ip, int port) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("IP", ip);
		editor.putInt("Port", port);
		editor.commit();
		// Subclasses fix their client URL in the constructor, so dropping each cached reference is
		// what makes the new host take effect; an instance already held by a caller keeps the old
		// URL.
		LoginResource.reset();
		NewOrderResource.reset();
		RegisterResource.reset();
		UpdateUserResource.reset();
		UpdatePwdResource.reset();
		AcceptResource.reset();
		DriverResource.reset();
		DropOrderResource.reset();
		EvaluateResource.reset();
		FeedbackResource.reset();
		GetDriverResource.reset();
		GetOrderResource.reset();
		OneDriverResource.reset();
		PositionResource.reset();
		PositionTrackResource.reset();
		StatusResource.reset();
		TrackResource.reset();
	}
	
	public static String getIP(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		return sp.getString("IP", null);
	}
	
	public static int getPort(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		// Returns 0 when no port has been stored.
		return sp.getInt("Port", 0);
	}
}
