/*
 * Fetches the driver assigned to an order by sending a GET to the "getdriver" sub-resource under
 * "/order", with the account and order number as query parameters, and parses a GetDriverResp. The
 * instance is cached in a static weak reference that BaseStPttResource.setHost clears through
 * reset, so the next getSingleton call builds a client with the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetDriver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.GetDriverResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class GetDriverResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<GetDriverResource> mResource;
	public GetDriverResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<GetDriverResp> check(final GetDriver getDriver) {
		return mClient
				.resouce("getdriver")
				.queryParameter("account", getDriver.getAccount())
				.queryParameter("orderNum", getDriver.getOrderNum())
				.get(GetDriverResp.class);
	}
	
	public static GetDriverResource getSingleton(Context context) {
		GetDriverResource instance = null;
		if (mResource != null) {
			// Null after collection or reset; a new instance then reads the current host.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new GetDriverResource(context);
			mResource = new WeakReference<GetDriverResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
