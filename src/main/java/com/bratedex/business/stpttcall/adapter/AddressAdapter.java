/*
 * Feeds a ListView with one row per AddressEntity, showing its name and address, plus a tick icon
 * on the row whose position equals selectPosition. The caller owns both the list and the chosen
 * index. setSelectPosition only stores the index, so the tick moves only once getView runs again,
 * for example after notifyDataSetChanged.
 */
package com.bratedex.business.stpttcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.entity.AddressEntity;

import java.util.List;

/**
 * 地址列表适配器：名称、详细地址，选中行显示勾选图标
 */
public class AddressAdapter extends BaseAdapter {
	private Context context;
	private List<AddressEntity> list;
	/**
	 * -1 matches no position, so no row shows the tick until an index is set.
	 */
	private int selectPosition = -1;	// 未选中任何行

	public AddressAdapter(Context context, List<AddressEntity> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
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
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it. The holder caches the three lookups so that recycled rows skip
			// findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
			holder = new ViewHolder();
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressEntity entity = list.get(position);
		holder.textView1.setText(entity.getName());
		holder.textView2.setText(entity.getAddress());
		// Visibility is set on every call, because a recycled row may still show the tick of the
		// row it held before.
		holder.iv_select.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;
		ImageView iv_select;
	}
}
