/*
 * Creates an order by POSTing the NewOrder body to the "new" sub-resource under "/order" and
 * returns the parsed NewOrderResp. One instance is cached in a static weak reference. reset clears
 * it when BaseStPttResource.setHost stores a new host, so the next getSingleton call builds a
 * client with that host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.NewOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.NewOrderResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class NewOrderResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<NewOrderResource> mResource;
	public NewOrderResource(Context context) {
		super(context);
		// Built once here; later host changes need a new instance.
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<NewOrderResp> neworder(final NewOrder newOrder) {
		return mClient
				.resouce("new")
				.post(NewOrderResp.class, newOrder);
	}
	
	public static NewOrderResource getSingleton(Context context) {
		NewOrderResource instance = null;
		if (mResource != null) {
			instance = mResource.get();
		}
		if (instance == null) {
			// The context is used only when no live cached instance exists.
			instance = new NewOrderResource(context);
			mResource = new WeakReference<NewOrderResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
