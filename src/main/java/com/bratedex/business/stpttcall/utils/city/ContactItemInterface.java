package com.bratedex.business.stpttcall.utils.city;

/**
 * 城市列表中的一项
 */
public interface ContactItemInterface {
	/** 分组用的关键字，首字母决定所在分组 */
	String getItemForIndex();

	/** 显示的文字 */
	String getDisplayInfo();
}
