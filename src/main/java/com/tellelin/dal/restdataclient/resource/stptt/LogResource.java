/*
 * Uploads log text to the data service's log endpoint and reuses one weakly held instance through
 * BaseDataResource's shared registry.
 */
package com.tellelin.dal.restdataclient.resource.stptt;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;

import java.lang.ref.WeakReference;

public class LogResource extends BaseDataResource {

	private RestfullClient mClient = null;
	public LogResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/log");
	}
	
	/**
	 * 
	 * Log上传
	 * 
	 * @param log Log内容
	 * 
	 */
	public HttpResponse<Boolean> save(String log) {
		// Posts the raw string to the "add" sub-resource and expects a Boolean body back.
		return mClient.resouce("add").post(Boolean.class, log);
	}
	
	public static LogResource getSingleton(Context context) {
		LogResource instance = null;
		String key = LogResource.class.getSimpleName();
		// The key is the simple class name "LogResource". A missing entry and an already collected
		// instance both lead to a new instance being stored.
		WeakReference<BaseDataResource> r = mInstances.get(key);
		if (r != null) {
			instance = (LogResource) r.get();
		}
		if (instance == null) {
			instance = new LogResource(context);
			mInstances.put(key, new WeakReference<BaseDataResource>(instance));
		}
		return instance;
	}


}
