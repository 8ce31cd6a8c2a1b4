/*
 * An ArrayAdapter for ContactItemInterface rows that shows a section header above the first row of
 * each letter group and leaves row content to a subclass's populateDataForRow. A row starts a
 * group when it is first or its section differs from the previous row's. The items must therefore
 * already be ordered by section, or a letter's header will appear more than once.
 */
package com.bratedex.business.stpttcall.utils.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;

import java.util.List;

/**
 * 城市列表适配器：每个首字母分组的第一项上方显示分组标题（搜索时不显示）；一行的数据由子类填充
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {

	private int resource;
	private boolean inSearchMode = false;

	public ContactListAdapter(Context _context, int _resource, List<ContactItemInterface> _items) {
		super(_context, _resource, _items);
		resource = _resource;
	}

	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	/** 分组关键字：首字母 A-Z，其余归入 "#" */
	private String getSection(ContactItemInterface item) {
		// The index key must be non-empty, or charAt(0) throws. For example, "#BEIJING" yields
		// section "#", and "anqing" uppercases to "A".
		char c = Character.toUpperCase(item.getItemForIndex().charAt(0));
		return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		ContactItemInterface item = getItem(position);
		TextView sectionTextView = (TextView) view.findViewById(R.id.sectionTextView);
		String section = getSection(item);
		// The header is shown or hidden on every call, because a recycled row may still carry one.
		// In search mode it is always hidden.
		if (!inSearchMode && (position == 0 || !section.equals(getSection(getItem(position - 1))))) {
			sectionTextView.setText("#".equals(section) ? "热门城市" : section);
			sectionTextView.setVisibility(View.VISIBLE);
		} else {
			sectionTextView.setVisibility(View.GONE);
		}
		populateDataForRow(view, item, position);
		return view;
	}

	/** 填充一行的数据 */
	public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);
}
