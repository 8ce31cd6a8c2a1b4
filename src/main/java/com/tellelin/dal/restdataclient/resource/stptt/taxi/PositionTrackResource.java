/*
 * Reports a position track by POSTing the PositionTrack body to the "track" sub-resource under
 * "/position" and returns the parsed PositionTrackResp. One instance is cached in a static weak
 * reference. reset, called from BaseStPttResource.setHost, clears that reference so the next
 * getSingleton call builds a client against the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionTrack;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionTrackResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;

public class PositionTrackResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<PositionTrackResource> mResource;
	public PositionTrackResource(Context context) {
		super(context);
		// The URL is fixed at construction, so this instance keeps it even after the host changes.
		mClient = new RestfullClient(getHost() + "/position");
	}
	
	public HttpResponse<PositionTrackResp> track(final PositionTrack positionTrack) {
		return mClient
				.resouce("track")
				.post(PositionTrackResp.class, positionTrack);
	}
	
	public static PositionTrackResource getSingleton(Context context) {
		PositionTrackResource instance = null;
		if (mResource != null) {
			// Null once collected or after reset; either case leads to a new instance built from
			// the stored host.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new PositionTrackResource(context);
			mResource = new WeakReference<PositionTrackResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
