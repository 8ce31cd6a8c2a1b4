/*
 * Shows the user in MyApplication.userEntity and lets them change the name and gender. The name is
 * edited in ChangeNameActivity and the gender in a bottom picker dialog. Both the back key and
 * ib_back call update instead of closing. The screen finishes only in UserReceiver, when a
 * Const.ACTION_USER broadcast arrives. If its status is OK, the shown name and gender are first
 * copied into userEntity. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.UpdateUserBiz;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.PickerView;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
	UserReceiver userReceiver;
	private List<String> list;
	private TextView tv_name, tv_gender, tv_phone;
	/**
	 * Holds the picker's last selection. Confirming without scrolling writes this starting value.
	 */
	private String gender = "男";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		setData();
		setViews();
		userReceiver = new UserReceiver();
		registerReceiver(userReceiver, new IntentFilter(Const.ACTION_USER));
	}

	private void setData() {
		list = new ArrayList<String>();
		list.add("女");
		list.add("男");
	}

	@SuppressWarnings("deprecation")
	private void setViews() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(MyApplication.userEntity.getName());
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		// Gender code 0 shows "男"; any other code shows "女".
		tv_gender.setText(MyApplication.userEntity.getGender() == 0 ? "男"
				: "女");
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(MyApplication.userEntity.getPhone());
	}

	@SuppressWarnings("deprecation")
	public void doClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_back:
			update();
			break;
		case R.id.rl_name:
			intent = new Intent(this, ChangeNameActivity.class);
			// Request code 100 is the one onActivityResult checks before reading "name".
			startActivityForResult(intent, 100);
			break;
		case R.id.rl_gender:
			final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_gender);
			dialog.setCancelable(false);
			Window win = dialog.getWindow();
			win.setWindowAnimations(R.anim.dialog_time_in);
			win.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			// Together with the full width and wrap height above, this makes the dialog a sheet
			// along the bottom edge.
			win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			PickerView pv_gender = (PickerView) dialog
					.findViewById(R.id.pv_gender);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
			TextView tv_confirm = (TextView) dialog
					.findViewById(R.id.tv_confirm);
			pv_gender.setData(list);
			pv_gender.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					// Only records the choice. tv_gender changes on confirm, and cancel leaves it
					// as it was.
					gender = text;
				}
			});
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			tv_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_gender.setText(gender);
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.rl_pwd:
			intent = new Intent(UserActivity.this, ChangePwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The name is applied only when the result is RESULT_CANCELED, data is non-null and
		// requestCode is 100.
		if (resultCode != RESULT_CANCELED) {
			return;
		}
		if (data != null) {
			if (requestCode == 100) {
				tv_name.setText(data.getStringExtra("name"));
			}
		}
	}

	class UserReceiver extends BroadcastReceiver {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "data" extra gives -1, which is treated as not OK.
			int status = intent.getIntExtra("data", -1);
			if (status == Const.STATUS_OK) {
				MyApplication.userEntity
						.setGender(tv_gender.getText().toString().equals("男") ? 0
								: 1);
				MyApplication.userEntity.setName(tv_name.getText().toString());
			}
			// Finishes whatever the status, so a failed update closes the screen without changing
			// userEntity.
			finish();
		}
	}

	public void update() {
		UpdateUserBiz updateUserBiz = new UpdateUserBiz();
		// The shown gender text is sent as 0 for "男" and 1 otherwise. Account and phone are sent
		// unchanged from userEntity.
		updateUserBiz.updateUser(UserActivity.this,
				MyApplication.userEntity.getAccount(), tv_gender.getText()
						.toString().equals("男") ? 0 : 1,
				MyApplication.userEntity.getPhone(), tv_name.getText()
						.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Returning true consumes the back key, so the activity stays open until the receiver
		// finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			update();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(userReceiver);
	}
}
