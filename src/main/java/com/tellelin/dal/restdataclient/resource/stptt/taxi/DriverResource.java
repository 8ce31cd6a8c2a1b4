/*
 * Checks a driver for an order by sending a GET to the "driver" sub-resource under "/order", with
 * the account and order number as query parameters, and parses a DriverResp. The instance is
 * cached in a static weak reference that BaseStPttResource.setHost clears through reset.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Driver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DriverResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class DriverResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<DriverResource> mResource;
	public DriverResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<DriverResp> check(final Driver driver) {
		return mClient
				.resouce("driver")
				.queryParameter("account", driver.getAccount())
				.queryParameter("orderNum", driver.getOrderNum())
				.get(DriverResp.class);
	}
	
	public static DriverResource getSingleton(Context context) {
		DriverResource instance = null;
		if (mResource != null) {
			// Null after collection or reset, which leads to a new instance built from the host
			// stored at that moment.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new DriverResource(context);
			mResource = new WeakReference<DriverResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
