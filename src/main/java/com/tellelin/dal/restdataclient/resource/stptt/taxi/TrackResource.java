/*
 * Posts a Track request to "track" under the "/order" path of the host from getHost(), and returns
 * the response typed as TrackResp. getSingleton caches the instance weakly, and reset drops it.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Track;
import com.tellelin.dal.restdataclient.data.stptt.taxi.TrackResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class TrackResource extends BaseStPttResource {

	
	private static WeakReference<TrackResource> mResource = null;

	private RestfullClient mClient = null;

	public TrackResource(Context context) {
		super(context);
		
		String url = getHost() + "/order";
		mClient = new RestfullClient(url);
	}

	
	public HttpResponse<TrackResp> track(Track request) {
		
		return mClient.resouce("track")
				.post(TrackResp.class, request);
	}
	
	public static TrackResource getSingleton(Context context) {
		TrackResource resource = null;
		
		if (mResource!=null) {
			resource = mResource.get();
		}
		
		// Reached on the first call, after reset, or after the garbage collector has cleared the
		// earlier instance; the new instance replaces the cached reference.
		if (null == resource) {
			resource = new TrackResource(context);
			mResource = new WeakReference<TrackResource>(resource);
		}
		
		return resource;
	}
	
	public static void reset() {
		mResource = null;
	}
	
}
