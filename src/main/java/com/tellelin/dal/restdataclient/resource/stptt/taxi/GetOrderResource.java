/*
 * Fetches orders for an account by sending a GET to the "get" sub-resource under "/order" and
 * parses a GetOrderResp. Only the account is sent as a query parameter. One instance is cached in
 * a static weak reference, which reset clears when BaseStPttResource.setHost stores a new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetOrderResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class GetOrderResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<GetOrderResource> mResource;
	public GetOrderResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<GetOrderResp> get(final GetOrder getOrder) {
		return mClient
				.resouce("get")
				.queryParameter("account", getOrder.getAccount())
				.get(GetOrderResp.class);
	}
	
	public static GetOrderResource getSingleton(Context context) {
		GetOrderResource instance = null;
		if (mResource != null) {
			// Null once collected or after reset; either case leads to a new instance built from
			// the stored host.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new GetOrderResource(context);
			mResource = new WeakReference<GetOrderResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
