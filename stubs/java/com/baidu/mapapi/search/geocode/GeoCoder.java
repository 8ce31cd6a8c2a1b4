// Stands in for Baidu's search SDK class GeoCoder: reverse geocoding over the local places file — the
// places within 3 km of the point, nearest first, delivered on the main thread after the call returns.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	private static final double NEAR_METRES = 3000;

	private OnGetGeoCoderResultListener mListener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (Places.Place p : Places.near(option.location, NEAR_METRES)) {
			PoiInfo info = new PoiInfo();
			info.name = p.name;
			info.address = p.address;
			info.location = p.location;
			list.add(info);
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(list.isEmpty() ? null : list);
		Places.post(() -> mListener, l -> l.onGetReverseGeoCodeResult(result));
	}

	/** 销毁后不再回调 */
	public void destroy() {
		mListener = null;
	}
}
