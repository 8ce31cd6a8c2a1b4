/*
 * Accepts an order by sending a PUT with the Accept body to the "accept" sub-resource under the
 * taxi host's "/order" path and returns the parsed AcceptResp. One instance is cached in a static
 * weak reference. reset, called from BaseStPttResource.setHost, drops that reference so the next
 * getSingleton builds a client for the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Accept;
import com.tellelin.dal.restdataclient.data.stptt.taxi.AcceptResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class AcceptResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	/**
	 * Weak, so the instance can be collected once no caller holds it; getSingleton then builds a
	 * new one.
	 */
	private static WeakReference<AcceptResource> mResource;
	public AcceptResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<AcceptResp> accept(final Accept accept) {
		return mClient
				.resouce("accept")
				.put(AcceptResp.class, accept);
	}
	
	public static AcceptResource getSingleton(Context context) {
		AcceptResource instance = null;
		if (mResource != null) {
			instance = mResource.get();
		}
		if (instance == null) {
			// The context is used only when a new instance has to be built.
			instance = new AcceptResource(context);
			mResource = new WeakReference<AcceptResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
