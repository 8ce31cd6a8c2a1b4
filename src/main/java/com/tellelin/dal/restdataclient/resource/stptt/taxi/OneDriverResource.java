/*
 * Looks up one driver's position by sending a GET to the "one" sub-resource under the "/position"
 * path, with the account and msId as query parameters, and parses a OneDriverResp. One instance is
 * cached in a static weak reference, which BaseStPttResource.setHost clears through reset so the
 * next getSingleton call builds a client with the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.OneDriver;
import com.tellelin.dal.restdataclient.data.stptt.taxi.OneDriverResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class OneDriverResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<OneDriverResource> mResource;
	public OneDriverResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/position");
	}
	
	public HttpResponse<OneDriverResp> check(final OneDriver oneDriver) {
		return mClient
				.resouce("one")
				.queryParameter("account", oneDriver.getAccount())
				.queryParameter("msId", oneDriver.getMsId())
				.get(OneDriverResp.class);
	}
	
	public static OneDriverResource getSingleton(Context context) {
		OneDriverResource instance = null;
		if (mResource != null) {
			// Null after collection or reset; a new instance then reads the current stored host.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new OneDriverResource(context);
			mResource = new WeakReference<OneDriverResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
