/*
 * Queries the data service's version endpoint. getVersion fetches a version string for an app
 * name, and getPackage returns an unsent request for the "package/{name}" sub-resource so the
 * caller can choose how to issue it. Instances are shared through BaseDataResource's weak registry
 * and are rebuilt after setHost clears it.
 */
package com.tellelin.dal.restdataclient.resource.stptt;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;

import java.lang.ref.WeakReference;

public class VersionResource extends BaseDataResource {

	private RestfullClient mClient = null;
	public VersionResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/version");
	}
	
	public HttpResponse<String> getVersion(String appName) {
		// The app name fills the "{appname}" placeholder of a path directly under "/version".
		return getResource("{appname}").pathParameter(appName).get();
	}
	
	public RestfullClient.Resource getPackage(String appName) {
		// Returned without being executed; the caller sends the request.
		return mClient.resouce("package/{name}").pathParameter(appName);
	}
	
	private RestfullClient.Resource getResource(String path) {
		return mClient.resouce(path);
	}

	public static VersionResource getSingleton(Context context) {
		VersionResource instance = null;
		String key = VersionResource.class.getSimpleName();
		// Null when the class was never created, has been collected, or the registry was cleared
		// by setHost.
		WeakReference<BaseDataResource> r = mInstances.get(key);
		if (r != null) {
			instance = (VersionResource) r.get();
		}
		if (instance == null) {
			instance = new VersionResource(context);
			mInstances.put(key, new WeakReference<BaseDataResource>(instance));
		}
		return instance;
	}
}
