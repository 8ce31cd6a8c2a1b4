// Stands in for Baidu's search SDK class SuggestionResult: the places whose name contains the keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}

	private final List<SuggestionInfo> mSuggestions;

	SuggestionResult(List<SuggestionInfo> suggestions) {
		mSuggestions = suggestions;
	}

	/** 没有匹配的地点时为 null */
	public List<SuggestionInfo> getAllSuggestions() {
		return mSuggestions;
	}
}
