/*
 * Settings screen that shows the app version and keeps a sound switch in sync with the
 * "stpttcall_sound" preference and MyApplication.isSound. Row taps lead to address, feedback,
 * update check, about, logout and exit. The update check runs through UpdateBiz, and its result
 * returns as a broadcast on Const.ACTION_SETTING, handled by the receiver registered in onCreate
 * and unregistered in onDestroy. The about, logout and exit dialogs share the dialog field, which
 * their closing buttons dismiss and reset to null.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.generic.EnvironmentUtils;
import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.UpdateBiz;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SlideSwitch;

public class SettingActivity extends BaseActivity {

	SharedPreferences sharedPreferences;

	private TextView tv_version;
	SlideSwitch switch_sound;
	// 弹出框
	private Dialog dialog;

	SettingReceiver settingReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		setViews();
		setListeners();

		settingReceiver = new SettingReceiver();
		registerReceiver(settingReceiver, new IntentFilter(Const.ACTION_SETTING));
	}

	private void setViews() {
		sharedPreferences = getSharedPreferences(Const.SHARED, Context.MODE_PRIVATE);

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("v" + EnvironmentUtils.getVersionName(this));

		switch_sound = (SlideSwitch) findViewById(R.id.switch_sound);
		// Defaults to on when the preference has never been written.
		switch_sound.setStatus(sharedPreferences.getBoolean("stpttcall_sound", true));
	}

	private void setListeners() {

		switch_sound.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(SlideSwitch obj, int status) {
				SharedPreferences.Editor editor_sound = sharedPreferences.edit();
				// Only statuses 1 and 0 write a value; any other status still commits an empty
				// edit, leaving both the stored flag and isSound unchanged.
				if(status == 1){
					MyApplication.isSound = true;
					editor_sound.putBoolean("stpttcall_sound", true);
				}else if(status == 0){
					MyApplication.isSound = false;
					editor_sound.putBoolean("stpttcall_sound", false);
				}
				editor_sound.commit();
			}
		});
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.rl_address:
			startActivity(new Intent(SettingActivity.this, OftenAddrActivity.class));
			break;
		case R.id.rl_update:
			// Nothing comes back from this call; the outcome reaches SettingReceiver later as a
			// broadcast.
			UpdateBiz biz = new UpdateBiz(this, 1);
			biz.checkHaveNewVersion();
			Log.i("cehis", "biz");
			break;
		case R.id.rl_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.rl_about:
			// Each opening replaces the shared dialog field; the confirm button dismisses it and
			// clears the field.
			dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_about);
			dialog.setCancelable(false);
			Button bt_confirm = (Button) dialog.findViewById(R.id.bt_confirm);
			bt_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
				}
			});
			dialog.show();
			break;
		case R.id.rl_logout:
			dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_exit);
			dialog.setCancelable(false);
			
			TextView textView = (TextView) dialog.findViewById(R.id.textView);
			textView.setText("是否确定注销");
			
			Button bt_logout_yes = (Button) dialog.findViewById(R.id.bt_exit_yes);
			Button bt_logout_no = (Button) dialog.findViewById(R.id.bt_exit_no);
			
			bt_logout_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Setting the first-run flag back to true marks the logout; RegisterActivity
					// writes false under the same key after a successful registration.
					editor.putBoolean("stpttcall_isFirst", true);
					editor.commit();
					MyApplication.instance.exit();
					// LoginActivity is started only after the application-wide exit call has
					// returned.
					startActivity(new Intent(SettingActivity.this,LoginActivity.class));
				}
			});
			bt_logout_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
				}
			});
			dialog.show();
			break;
		case R.id.rl_exit:
			dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_exit);
			dialog.setCancelable(false);
			Button bt_exit_yes = (Button) dialog.findViewById(R.id.bt_exit_yes);
			Button bt_exit_no = (Button) dialog.findViewById(R.id.bt_exit_no);
			bt_exit_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.instance.exit();
				}
			});
			bt_exit_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
				}
			});
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, mirroring the registration made in onCreate.
		unregisterReceiver(settingReceiver);
		super.onDestroy();
	}

	/**
	 * 更新结果
	 */
	class SettingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int status = intent.getIntExtra("data", -1);
			// A missing "data" extra reads as -1.
			if (status == Const.STATUS_UPDATE) {
				Log.i("ceshi", "更新");
				String oldVersion = intent.getStringExtra("oldVersion");
				String newVersion = intent.getStringExtra("newVersion");

				// A local dialog, separate from the shared field, so showing it does not replace
				// an about, logout or exit dialog held there.
				final Dialog dialog = new Dialog(SettingActivity.this, R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_updata);
				dialog.setCancelable(false);

				final TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
				textView1.setText("检测到新版本，" + MyApplication.appName + " " + newVersion);

				TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
				textView2.setText("当前版本号: " + oldVersion);

				Button bt_updata_yes = (Button) dialog.findViewById(R.id.bt_updata_yes);
				Button bt_updata_no = (Button) dialog.findViewById(R.id.bt_updata_no);

				bt_updata_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The download screen takes the app name and update URL from
						// MyApplication, not from the broadcast, which supplies only the two
						// version strings shown.
						Intent intent = new Intent(SettingActivity.this,UpdateManagerActivity.class);
						intent.putExtra("AppName", MyApplication.appName);
						intent.putExtra("DownLoadUrl", MyApplication.updateUrl);
						startActivity(intent);
						dialog.dismiss();
					}
				});

				bt_updata_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			if (status == Const.STATUS_NO_UPDATE){
				Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
