/*
 * Fills one row of the city list by setting the row's cityName text view to the item's display
 * text. Rendering is otherwise left to ContactListAdapter; this subclass overrides only
 * populateDataForRow.
 */
package com.bratedex.business.stpttcall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.utils.city.ContactItemInterface;
import com.bratedex.business.stpttcall.utils.city.ContactListAdapter;

import java.util.List;

public class CityAdapter extends ContactListAdapter
{
	/** 构造函数 */
	public CityAdapter(Context _context, int _resource, List<ContactItemInterface> _items)
	{
		super(_context, _resource, _items);
	}

	/** 加载数据 */
	@Override
	public void populateDataForRow(View parentView, ContactItemInterface item, int position)
	{
		// Get the views.
		View infoRowContainer = parentView.findViewById(R.id.infoRowContainer);

		// 设置城市名称
		TextView textView1 = (TextView) infoRowContainer.findViewById(R.id.cityName);
		String sName = item.getDisplayInfo();

		// Only these five exact strings lose their leading '#'. Any other text, including another
		// '#'-prefixed name, is shown unchanged.
		if ("#北京".equals(sName)){
			sName = "北京";
		}
		if ("#上海".equals(sName)){
			sName = "上海";
		}
		if ("#广州".equals(sName)){
			sName = "广州";
		}
		if ("#深圳".equals(sName)){
			sName = "深圳";
		}
		if ("#武汉".equals(sName)){
			sName = "武汉";
		}
		textView1.setText(sName);
	}
}
