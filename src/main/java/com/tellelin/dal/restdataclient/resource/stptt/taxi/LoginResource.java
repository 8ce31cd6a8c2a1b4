/*
 * Logs in by POSTing the Login body to the "login" sub-resource under the "/user" path and returns
 * the parsed LoginResp. One instance is cached in a static weak reference.
 * BaseStPttResource.setHost calls reset first among the listed classes, and the next getSingleton
 * then builds a client for the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Login;
import com.tellelin.dal.restdataclient.data.stptt.taxi.LoginResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class LoginResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<LoginResource> mResource;
	public LoginResource(Context context) {
		super(context);
		// The URL is fixed at construction, so an existing instance keeps its old host.
		mClient = new RestfullClient(getHost() + "/user");
	}
	
	public HttpResponse<LoginResp> login(final Login login) {
		return mClient
				.resouce("login")
				.post(LoginResp.class, login);
	}
	
	public static LoginResource getSingleton(Context context) {
		LoginResource instance = null;
		if (mResource != null) {
			// Null when the instance was collected or reset was called; a fresh instance is then
			// created.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new LoginResource(context);
			mResource = new WeakReference<LoginResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
