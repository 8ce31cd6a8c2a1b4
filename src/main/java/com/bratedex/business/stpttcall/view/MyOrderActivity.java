/*
 * Shows the orders saved on the device for the current account and lets the user open or delete
 * one. The orders are kept in Const.SHARED preferences as one serialized string, under the account
 * followed by "stpttcall_order". setData decodes that string, setViews binds the result to the
 * list view, and a long-press delete writes the shortened list back under the same key. setData
 * must run before setViews, because the adapter is built from the list it loads.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.OrderAdapter;
import com.bratedex.business.stpttcall.entity.OrderEntity;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity {
	private ListView lv_order;
	private List<OrderEntity> list;
	private OrderAdapter adapter;
	private Dialog dialog;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		setData();
		setViews();
		setListeners();
	}

	@SuppressWarnings("unchecked")
	private void setData() {
		sharedPreferences = getSharedPreferences(Const.SHARED, MODE_PRIVATE);
		// An empty or absent entry gives an empty list, and a string that fails to decode is
		// handled the same way instead of ending the screen.
		String str = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount() + "stpttcall_order", "");
		if (TextUtils.isEmpty(str)) {
			list = new ArrayList<OrderEntity>();
		} else {
			try {
				list = (List<OrderEntity>) SharedUtil.string2object(str);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<OrderEntity>();
			}
		}
	}

	private void setViews() {
		lv_order = (ListView) findViewById(R.id.lv_order);
		// With no orders, no adapter is created and nothing is bound to the list view.
		if (list.size() > 0) {
			adapter = new OrderAdapter(this, list);
			lv_order.setAdapter(adapter);
		}
	}

	private void setListeners() {
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyOrderActivity.this,
						OrderActivity.class);
				// The tapped order is passed to OrderActivity as a Serializable extra under
				// "order".
				OrderEntity entity = (OrderEntity) adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", entity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lv_order.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Each long press builds a new dialog, and tapping its text removes the order at
				// the pressed position.
				dialog = new Dialog(MyOrderActivity.this, R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_delete);
				TextView textView = (TextView) dialog.findViewById(R.id.textView);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The removal is saved at once so the deletion lasts across restarts. If
						// serialization throws, the exception is printed and the stored string is
						// not rewritten.
						list.remove(position);
						try {
							String string = SharedUtil.object2string(list);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(MyApplication.newOrderEntity
									.getAccount() + "stpttcall_order", string);
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// When the last order is removed, the list view is hidden instead of
						// refreshed.
						if (list.size()>0) {
							adapter.notifyDataSetChanged();
						} else {
							lv_order.setVisibility(View.GONE);
						}
						dialog.dismiss();
						dialog = null;
					}
				});
				dialog.show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		}
	}
}
