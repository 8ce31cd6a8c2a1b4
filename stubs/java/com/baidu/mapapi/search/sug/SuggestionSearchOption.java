// Stands in for Baidu's search SDK class SuggestionSearchOption: the keyword to suggest for (the city is ignored).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** 城市不参与过滤，调用方自己按城市筛选 */
	public SuggestionSearchOption city(String city) {
		return this;
	}
}
