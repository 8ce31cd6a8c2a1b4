// Stands in for Baidu's search SDK class ReverseGeoCodeResult: the places near a point, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
	private final List<PoiInfo> mPoiList;

	ReverseGeoCodeResult(List<PoiInfo> poiList) {
		mPoiList = poiList;
	}

	/** 附近的地点；附近没有地点时为 null */
	public List<PoiInfo> getPoiList() {
		return mPoiList;
	}

	/** 最近地点的地址；附近没有地点时为 "" */
	public String getAddress() {
		return mPoiList == null ? "" : mPoiList.get(0).address;
	}
}
