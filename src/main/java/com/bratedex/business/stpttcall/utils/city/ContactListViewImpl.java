/*
 * A ListView whose fast-scroll thumb is turned off while searching and on otherwise.
 */
package com.bratedex.business.stpttcall.utils.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市列表：搜索时关闭快速滚动
 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInSearchMode(boolean inSearchMode) {
		setFastScrollEnabled(!inSearchMode);
	}
}
