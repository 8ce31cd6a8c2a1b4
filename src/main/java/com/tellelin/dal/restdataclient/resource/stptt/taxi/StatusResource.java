/*
 * Queries order status with a GET on "status" under the "/order" path of the host from getHost(),
 * passing the account and order number as query parameters. Instances are shared through a weakly
 * held cache that getSingleton refills when it is empty and reset clears.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Status;
import com.tellelin.dal.restdataclient.data.stptt.taxi.StatusResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class StatusResource extends BaseStPttResource {

	
	private static WeakReference<StatusResource> mResource = null;

	private RestfullClient mClient = null;

	public StatusResource(Context context) {
		super(context);
		
		String url = getHost() + "/order";
		mClient = new RestfullClient(url);
	}

	
	public HttpResponse<StatusResp> status(Status request) {
		
		// Unlike the calls that send a body, this request reaches the server only as these two
		// query values.
		return mClient.resouce("status")
				.queryParameter("account",request.getAccount())
				.queryParameter("orderNum",request.getOrderNum())
				.get(StatusResp.class);
	}
	
	/**
	 * The context is used only when a new instance is built; while a cached instance is alive, the
	 * argument is ignored.
	 */
	public static StatusResource getSingleton(Context context) {
		StatusResource resource = null;
		
		if (mResource!=null) {
			resource = mResource.get();
		}
		
		if (null == resource) {
			resource = new StatusResource(context);
			mResource = new WeakReference<StatusResource>(resource);
		}
		
		return resource;
	}
	
	public static void reset() {
		mResource = null;
	}
	
}
