// Stands in for Baidu's search SDK class RoutePlanSearch: a driving "route" between two places of the
// local places file, as long as their sphere distance, delivered on the main thread after the call returns.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener mListener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	/** 起点或终点不在地点表里时返回 RESULT_NOT_FOUND */
	public void drivingSearch(DrivingRoutePlanOption option) {
		Places.Place from = Places.find(option.from.city, option.from.name);
		Places.Place to = Places.find(option.to.city, option.to.name);
		final DrivingRouteResult result;
		if (from == null || to == null) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			int distance = (int) Math.round(DistanceUtil.getDistance(from.location, to.location));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
					Collections.singletonList(new DrivingRouteLine(distance)));
		}
		Places.post(() -> mListener, l -> l.onGetDrivingRouteResult(result));
	}

	/** 销毁后不再回调 */
	public void destroy() {
		mListener = null;
	}
}
