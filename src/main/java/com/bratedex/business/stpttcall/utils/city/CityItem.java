/*
 * Pairs a city's display name with its pinyin key. getItemForIndex returns the key that decides
 * its group, and getDisplayInfo returns the name shown in the row.
 */
package com.bratedex.business.stpttcall.utils.city;

/**
 * 城市：中文名和拼音
 */
public class CityItem implements ContactItemInterface {
	private String nickName;	// 中文名
	private String fullName;	// 拼音

	public CityItem(String nickName, String fullName) {
		super();
		this.nickName = nickName;
		this.fullName = fullName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFullName() {
		return fullName;
	}

	@Override
	public String getItemForIndex() {
		return fullName;
	}

	@Override
	public String getDisplayInfo() {
		return nickName;
	}
}
