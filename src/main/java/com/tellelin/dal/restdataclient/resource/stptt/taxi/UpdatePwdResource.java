/*
 * Sends a password change as a PUT of the UpdatePwd body to "updatepwd" under the "/user" path of
 * the host from getHost(), and returns the typed response. getSingleton hands out one weakly
 * cached instance and builds a new one when none is alive.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdatePwd;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdatePwdResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class UpdatePwdResource extends BaseStPttResource {

	
	private static WeakReference<UpdatePwdResource> mResource = null;

	private RestfullClient mClient = null;

	public UpdatePwdResource(Context context) {
		super(context);
		
		String url = getHost() + "/user";
		mClient = new RestfullClient(url);
	}

	
	public HttpResponse<UpdatePwdResp> updatepwd(UpdatePwd request) {
		
		return mClient.resouce("updatepwd")
				.put(UpdatePwdResp.class, request);
	}
	
	public static UpdatePwdResource getSingleton(Context context) {
		UpdatePwdResource resource = null;
		
		if (mResource!=null) {
			resource = mResource.get();
		}
		
		if (null == resource) {
			resource = new UpdatePwdResource(context);
			mResource = new WeakReference<UpdatePwdResource>(resource);
		}
		
		return resource;
	}
	
	/**
	 * Clearing the reference does not affect instances that callers already hold; only the next
	 * getSingleton call creates a new one.
	 */
	public static void reset() {
		mResource = null;
	}
	
}
