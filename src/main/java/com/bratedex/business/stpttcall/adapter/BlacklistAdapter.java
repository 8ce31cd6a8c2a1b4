/*
 * Shows the caller's list of BlacklistEntity plate numbers, one per row, and recycles row views
 * through a ViewHolder stored in each view's tag. The list is read directly, so edits to it appear
 * only after the adapter is told the data changed.
 */
package com.bratedex.business.stpttcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.entity.BlacklistEntity;

import java.util.List;

/**
 * 黑名单列表适配器：车牌号
 */
public class BlacklistAdapter extends BaseAdapter {
	private Context context;
	private List<BlacklistEntity> list;

	public BlacklistAdapter(Context context, List<BlacklistEntity> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only a new row is inflated and looked up; a recycled view brings its holder back
			// through getTag.
			convertView = LayoutInflater.from(context).inflate(R.layout.blacklist_item, parent, false);
			holder = new ViewHolder();
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_number.setText(list.get(position).getNumber());
		return convertView;
	}

	class ViewHolder {
		TextView tv_number;
	}
}
