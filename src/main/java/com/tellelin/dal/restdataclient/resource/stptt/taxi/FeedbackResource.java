/*
 * Sends feedback by POSTing the Feedback body to the "new" sub-resource under the "/fb" path and
 * returns the parsed FeedbackResp. Unlike the order resources, it uses its own "/fb" base path.
 * One instance is cached in a static weak reference, which reset clears when
 * BaseStPttResource.setHost stores a new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Feedback;
import com.tellelin.dal.restdataclient.data.stptt.taxi.FeedbackResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class FeedbackResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<FeedbackResource> mResource;
	public FeedbackResource(Context context) {
		super(context);
		// The URL is fixed here, so a changed host needs a new instance.
		mClient = new RestfullClient(getHost() + "/fb");
	}
	
	public HttpResponse<FeedbackResp> feedback(final Feedback feedback) {
		return mClient
				.resouce("new")
				.post(FeedbackResp.class, feedback);
	}
	
	public static FeedbackResource getSingleton(Context context) {
		FeedbackResource instance = null;
		if (mResource != null) {
			instance = mResource.get();
		}
		if (instance == null) {
			// Runs when nothing is cached or the cached instance was collected; the context is
			// used only on this path.
			instance = new FeedbackResource(context);
			mResource = new WeakReference<FeedbackResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
