/*
 * Sends registration requests to the "register" resource under the "/user" path of the host given
 * by getHost(), and returns the response typed as RegisterResp. getSingleton caches one instance
 * per process behind a weak reference, so callers share it while it is still reachable, and reset
 * drops that cache.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Register;
import com.tellelin.dal.restdataclient.data.stptt.taxi.RegisterResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class RegisterResource extends BaseStPttResource {

	
	/**
	 * The weak reference lets the cached instance be garbage-collected once no caller holds it;
	 * getSingleton then builds a fresh one.
	 */
	private static WeakReference<RegisterResource> mResource = null;

	private RestfullClient mClient = null;

	public RegisterResource(Context context) {
		super(context);
		
		String url = getHost() + "/user";
		mClient = new RestfullClient(url);
	}

	
	public HttpResponse<RegisterResp> register(Register request) {
		
		return mClient.resouce("register")
				.post(RegisterResp.class, request);
	}
	
	public static RegisterResource getSingleton(Context context) {
		RegisterResource resource = null;
		
		if (mResource!=null) {
			resource = mResource.get();
		}
		
		if (null == resource) {
			resource = new RegisterResource(context);
			mResource = new WeakReference<RegisterResource>(resource);
		}
		
		return resource;
	}
	
	public static void reset() {
		mResource = null;
	}
	
}
