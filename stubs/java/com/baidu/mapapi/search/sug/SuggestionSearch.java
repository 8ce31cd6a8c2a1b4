// Stands in for Baidu's search SDK class SuggestionSearch: name search over the local places file (all
// cities), delivered on the main thread after the call returns.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private OnGetSuggestionResultListener mListener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		mListener = listener;
	}

	public void requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (Places.Place p : Places.all()) {
			if (p.name.contains(option.keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.name;
				info.city = p.city;
				info.district = p.district;
				info.pt = p.location;
				list.add(info);
			}
		}
		final SuggestionResult result = new SuggestionResult(list.isEmpty() ? null : list);
		Places.post(() -> mListener, l -> l.onGetSuggestionResult(result));
	}

	/** 销毁后不再回调 */
	public void destroy() {
		mListener = null;
	}
}
