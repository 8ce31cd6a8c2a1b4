/*
 * Binds each OrderEntity in the caller's list to a row showing start, destination, time and a
 * status icon. Rows are recycled through a ViewHolder kept in the tag. Every call rewrites all
 * four views, icon included, so a recycled row keeps nothing from the order it showed before.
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
import com.bratedex.business.stpttcall.entity.OrderEntity;

import java.util.List;

/**
 * 我的订单列表适配器：起点、终点、时间和订单状态图标
 */
public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderEntity> list;

	public OrderAdapter(Context context, List<OrderEntity> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is built only here, for a new row; afterwards getTag hands it back.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
			holder = new ViewHolder();
			holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderEntity entity = list.get(position);
		holder.tv_start.setText(entity.getStart());
		holder.tv_end.setText(entity.getFinish());
		// After the time is set, the icon is chosen by comparing status with 1 alone: 1 shows the
		// cancelled icon, while 0 and any other value show the finished one.
		holder.tv_time.setText(entity.getTime());
		// 0 已完成，1 已取消
		holder.iv_status.setImageResource(entity.getStatus() == 1 ? R.drawable.order_cancel : R.drawable.finish);
		return convertView;
	}

	class ViewHolder {
		TextView tv_start;
		TextView tv_end;
		TextView tv_time;
		ImageView iv_status;
	}
}
