/*
 * Updates user data with a PUT of the UpdateUser body to "updateuser" under the "/user" path of
 * the host from getHost(), and returns the typed response. Like the other resources here, it
 * caches one instance behind a weak reference.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdateUser;
import com.tellelin.dal.restdataclient.data.stptt.taxi.UpdateUserResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class UpdateUserResource extends BaseStPttResource {

	
	private static WeakReference<UpdateUserResource> mResource = null;

	private RestfullClient mClient = null;

	/**
	 * The base URL is fixed when the object is built, so if getHost later returns a different
	 * value, this client keeps the old URL until a new instance is created, for example after
	 * reset.
	 */
	public UpdateUserResource(Context context) {
		super(context);
		
		String url = getHost() + "/user";
		mClient = new RestfullClient(url);
	}

	
	public HttpResponse<UpdateUserResp> updateuser(UpdateUser request) {
		
		return mClient.resouce("updateuser")
				.put(UpdateUserResp.class, request);
	}
	
	public static UpdateUserResource getSingleton(Context context) {
		UpdateUserResource resource = null;
		
		if (mResource!=null) {
			resource = mResource.get();
		}
		
		if (null == resource) {
			resource = new UpdateUserResource(context);
			mResource = new WeakReference<UpdateUserResource>(resource);
		}
		
		return resource;
	}
	
	public static void reset() {
		mResource = null;
	}
	
}
