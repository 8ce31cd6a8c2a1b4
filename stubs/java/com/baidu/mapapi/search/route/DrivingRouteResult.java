// Stands in for Baidu's search SDK class DrivingRouteResult: the error code and the route lines found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> mLines;

	DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> lines) {
		this.error = error;
		mLines = lines;
	}

	/** 出错时为 null */
	public List<DrivingRouteLine> getRouteLines() {
		return mLines;
	}
}
