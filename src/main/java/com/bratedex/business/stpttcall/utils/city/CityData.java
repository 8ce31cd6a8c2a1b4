/*
 * Builds the city list for the index view. Five hot cities come first, prefixed with '#' so that
 * ContactListAdapter groups them under its hot-city heading. Every CITIES row follows as a name
 * and pinyin pair. A new list is built on each call, so callers may change it freely.
 */
package com.bratedex.business.stpttcall.utils.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据：先是热门城市（名称带 '#'，归入 "#" 分组），再按拼音排序的城市
 */
public class CityData {

	/**
	 * Rows are name then pinyin and must stay sorted by pinyin, because the adapter starts a new
	 * section whenever a row's first letter differs from the previous row's.
	 */
	private static final String[][] CITIES = {
			{ "安庆", "ANQING" }, { "保定", "BAODING" }, { "北京", "BEIJING" },
			{ "长春", "CHANGCHUN" }, { "长沙", "CHANGSHA" }, { "成都", "CHENGDU" },
			{ "重庆", "CHONGQING" }, { "大连", "DALIAN" }, { "东莞", "DONGGUAN" },
			{ "佛山", "FOSHAN" }, { "福州", "FUZHOU" }, { "广州", "GUANGZHOU" },
			{ "桂林", "GUILIN" }, { "贵阳", "GUIYANG" }, { "哈尔滨", "HAERBIN" },
			{ "海口", "HAIKOU" }, { "杭州", "HANGZHOU" }, { "合肥", "HEFEI" },
			{ "惠州", "HUIZHOU" }, { "济南", "JINAN" }, { "昆明", "KUNMING" },
			{ "兰州", "LANZHOU" }, { "梅州", "MEIZHOU" }, { "南昌", "NANCHANG" },
			{ "南京", "NANJING" }, { "南宁", "NANNING" }, { "宁波", "NINGBO" },
			{ "青岛", "QINGDAO" }, { "三亚", "SANYA" }, { "上海", "SHANGHAI" },
			{ "汕头", "SHANTOU" }, { "沈阳", "SHENYANG" }, { "深圳", "SHENZHEN" },
			{ "石家庄", "SHIJIAZHUANG" }, { "苏州", "SUZHOU" }, { "太原", "TAIYUAN" },
			{ "天津", "TIANJIN" }, { "武汉", "WUHAN" }, { "厦门", "XIAMEN" },
			{ "西安", "XIAN" }, { "湛江", "ZHANJIANG" }, { "郑州", "ZHENGZHOU" },
			{ "珠海", "ZHUHAI" } };

	public static List<ContactItemInterface> getSampleContactList() {
		List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
		// 热门城市
		list.add(new CityItem("#北京", "#BEIJING"));
		list.add(new CityItem("#上海", "#SHANGHAI"));
		list.add(new CityItem("#广州", "#GUANGZHOU"));
		list.add(new CityItem("#深圳", "#SHENZHEN"));
		list.add(new CityItem("#武汉", "#WUHAN"));
		// The hot cities appear here again under their own letters, so each shows twice in the
		// full list.
		for (String[] city : CITIES) {
			list.add(new CityItem(city[0], city[1]));
		}
		return list;
	}
}
