/*
 * Submits an evaluation by sending a PUT with the Evaluate body to the "evaluate" sub-resource
 * under "/order" and returns the parsed EvaluateResp. One instance is cached in a static weak
 * reference, which BaseStPttResource.setHost clears through reset so that the next getSingleton
 * call builds a client for the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Evaluate;
import com.tellelin.dal.restdataclient.data.stptt.taxi.EvaluateResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class EvaluateResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<EvaluateResource> mResource;
	public EvaluateResource(Context context) {
		super(context);
		// The URL is fixed at construction; a host change reaches callers only through a new
		// instance.
		mClient = new RestfullClient(getHost() + "/order");
	}
	
	public HttpResponse<EvaluateResp> evaluate(final Evaluate evaluate) {
		return mClient
				.resouce("evaluate")
				.put(EvaluateResp.class, evaluate);
	}
	
	public static EvaluateResource getSingleton(Context context) {
		EvaluateResource instance = null;
		if (mResource != null) {
			// Returns null once the instance has been collected, and a replacement is then
			// created.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new EvaluateResource(context);
			mResource = new WeakReference<EvaluateResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
