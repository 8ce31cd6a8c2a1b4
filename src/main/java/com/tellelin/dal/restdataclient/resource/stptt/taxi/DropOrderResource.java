/*
 * Drops an order by sending a PUT with the DropOrder body to the "drop" sub-resource under
 * "/order" and returns the parsed DropOrderResp. The single cached instance sits in a static weak
 * reference. reset clears it, so the next getSingleton builds a client from whatever host is
 * stored then.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DropOrder;
import com.tellelin.dal.restdataclient.data.stptt.taxi.DropOrderResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class DropOrderResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<DropOrderResource> mResource;
	public DropOrderResource(Context context) {
		super(context);
		// Built once here, so this instance keeps this URL even after setHost changes the stored
		// host.
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<DropOrderResp> droporder(final DropOrder dropOrder) {
		return mClient
				.resouce("drop")
				.put(DropOrderResp.class, dropOrder);
	}
	
	public static DropOrderResource getSingleton(Context context) {
		DropOrderResource instance = null;
		if (mResource != null) {
			instance = mResource.get();
		}
		if (instance == null) {
			// The context argument matters only on this path; when a cached instance exists, it is
			// ignored.
			instance = new DropOrderResource(context);
			mResource = new WeakReference<DropOrderResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
