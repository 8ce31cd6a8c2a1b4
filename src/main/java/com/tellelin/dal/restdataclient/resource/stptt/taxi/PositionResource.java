/*
 * Lists positions near a point by sending a GET to the "list" sub-resource under "/position", with
 * the account and the lg and lt values as query parameters, and parses the response into a list of
 * PositionResp. One instance is cached in a static weak reference that BaseStPttResource.setHost
 * clears through reset, so the next getSingleton call builds a client with the new host.
 */
package com.tellelin.dal.restdataclient.resource.stptt.taxi;

import android.content.Context;

import com.android.httpclient.utility.HttpResponse;
import com.android.httpclient.utility.RestfullClient;
import com.tellelin.dal.restdataclient.data.stptt.taxi.Position;
import com.tellelin.dal.restdataclient.data.stptt.taxi.PositionResp;
import com.tellelin.dal.restdataclient.resource.stptt.BaseStPttResource;

import java.lang.ref.WeakReference;
import java.util.List;

public class PositionResource extends BaseStPttResource {

	private RestfullClient mClient = null;
	private static WeakReference<PositionResource> mResource;
	public PositionResource(Context context) {
		super(context);
		mClient = new RestfullClient(getHost() + "/position");
	}
	
	public HttpResponse<List<PositionResp>> list(final Position position) {
		return mClient
				.resouce("list")
				.queryParameter("account", position.getaccount())
				.queryParameter("lg", String.valueOf(position.getlg()))
				.queryParameter("lt",String.valueOf(position.getlt()))
				.getList(PositionResp.class);
	}
	
	public static PositionResource getSingleton(Context context) {
		PositionResource instance = null;
		if (mResource != null) {
			// Null after collection or reset; the context is then used to build a fresh instance.
			instance = mResource.get();
		}
		if (instance == null) {
			instance = new PositionResource(context);
			mResource = new WeakReference<PositionResource>(instance);
		}
		return instance;
	}
	
	public static void reset() {
		mResource = null;
	}

}
