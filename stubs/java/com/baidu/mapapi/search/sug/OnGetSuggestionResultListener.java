// Stands in for Baidu's search SDK interface OnGetSuggestionResultListener: receives suggestion results.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
