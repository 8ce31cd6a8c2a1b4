/*
 * Builds the data service's base URL from an IP and port kept in private SharedPreferences, and
 * keeps a registry of weakly held resource instances that subclasses share. Subclasses call
 * getHost in their constructors to form their client URL and register themselves in mInstances
 * through their getSingleton methods. setHost writes the new values and then empties the registry,
 * so later getSingleton calls build fresh instances against the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseDataResource {
	/**
	 * Shared by every subclass and keyed by the subclass's simple class name; weak references let
	 * an instance be collected once no caller holds it.
	 */
	protected static HashMap<String, WeakReference<BaseDataResource>> mInstances = new HashMap<String, WeakReference<BaseDataResource>>();
	
	static final String PREFERENCE_KEY_VALUE = "com.android.rest.data.host";
	
	private String mHost = null;
	private Context mContext;
	public BaseDataResource(Context context) {
		// Only the application context is kept, so a cached resource does not hold on to the
		// context it was created from.
		mContext = context.getApplicationContext();
	}
	
	public Context getContext() {
		return mContext;
	}
		
	public String getHost() {
		if (TextUtils.isEmpty(mHost)) {
			SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
			String ip = sp.getString("IP", null);
			int port = sp.getInt("Port", 0);
			mHost = String.format("http://%s:%s/CLMobileService", ip, port);
		}
		return mHost;
	}
	
	public static void setHost(Context context, String ip, int port) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("IP", ip);
		editor.putInt("Port", port);
		// The values are written before reset, so any instance built after the reset reads them.
		editor.commit();
		reset();
	}
	
	public static String getIP(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		return sp.getString("IP", null);
	}
	
	public static int getPort(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_VALUE, Context.MODE_PRIVATE);
		return sp.getInt("Port", 0);
	}
	
	private static void reset() {
		if (mInstances != null) {
			Iterator<Map.Entry<String,WeakReference<BaseDataResource>>> iter = mInstances.entrySet().iterator();
			if (iter != null) {
				while (iter.hasNext()) {
					Map.Entry<String,WeakReference<BaseDataResource>> entry = iter.next();
					if (entry != null) {
						WeakReference<BaseDataResource> r = entry.getValue();
						if (r != null) {
							r.clear();
						}
					}
				}
			}
			// Instances already handed to callers keep their old URL; only later getSingleton
			// calls see the new host.
			mInstances.clear();
		}
	}
}
