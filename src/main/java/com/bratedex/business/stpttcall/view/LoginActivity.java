/*
 * Logs a user in with a phone number and password, either when the button is tapped or
 * automatically at start when credentials from an earlier successful login are stored. LoginBiz
 * makes the request and reports back through a broadcast on Const.ACTION_LOGIN. The inner receiver
 * then saves the credentials, records the account on the shared new-order entity and opens either
 * the waiting-order screen or the main screen. A wrong password resets the stored auto-login flag,
 * and after a tap a delayed handler message re-enables the button after two seconds.
 */
package com.bratedex.business.stpttcall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.LoginBiz;
import com.bratedex.business.stpttcall.utils.Const;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
	private EditText et_account;
	private EditText et_pwd;
	private Button bt_login;
	/**
	 * Const.SHARED preferences that keep the account, the password and the "stpttcall_isFirst"
	 * flag between launches.
	 */
	private SharedPreferences sharedPreferences;
	private LoginReceiver loginReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setViews();
		loginReceiver = new LoginReceiver();
		registerReceiver(loginReceiver, new IntentFilter(Const.ACTION_LOGIN));

		sharedPreferences = getSharedPreferences(Const.SHARED,
				Context.MODE_PRIVATE);
		// The flag defaults to true, so auto-login runs only after a successful login has written
		// false.
		if (!sharedPreferences.getBoolean("stpttcall_isFirst", true)) {
			et_account
					.setText(sharedPreferences.getString("stpttcall_account", ""));
			et_pwd.setText(sharedPreferences
					.getString("stpttcall_pwd", ""));
			login();
		}
	}

	private void setViews() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_account.addTextChangedListener(this);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(this);
		// bt_login is looked up before any setText call, because each text change runs
		// afterTextChanged, which reads it.
		bt_login = (Button) findViewById(R.id.bt_login);

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// When the device reports a non-empty line number, it pre-fills the account field and
		// focus moves to the password.
		if (phoneMgr != null && phoneMgr.getLine1Number() != null) {
			if (TextUtils.isEmpty(phoneMgr.getLine1Number())) {
				et_account.requestFocus();
			} else {
				et_account.setText(phoneMgr.getLine1Number());
				et_pwd.requestFocus();
			}
		};
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change:
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
			break;
		case R.id.bt_login:
			// Only a trimmed account of exactly 11 characters is accepted; a 10-digit entry shows
			// a toast and sends nothing.
			if (et_account.getText().toString().trim().length() == 11) {
				login();
				// Disabling the button blocks repeat taps until the receiver or the 2000 ms
				// handler message turns it back on, whichever runs first.
				bt_login.setEnabled(false);
				handler.sendEmptyMessageDelayed(0, 2000L);
			} else {
				Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public void login() {
		LoginBiz biz = new LoginBiz();
		biz.login(this, et_account.getText().toString().trim(), et_pwd.getText()
				.toString().trim());
	}

	public void toMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is enabled only while both fields are non-empty, and its background is
		// swapped to match.
		if (!TextUtils.isEmpty(et_account.getText().toString())
				&& !TextUtils.isEmpty(et_pwd.getText().toString())) {
			bt_login.setEnabled(true);
			bt_login.setBackgroundResource(R.drawable.bg_bt);
		} else {
			bt_login.setEnabled(false);
			bt_login.setBackgroundResource(R.drawable.submit_disable);
		}
	}

	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The button is re-enabled on every result broadcast so that any attempt can be
			// retried.
			bt_login.setEnabled(true);
			int data = intent.getIntExtra("data", -1);
			if (data == Const.STATUS_OK) {
				// Credentials are stored trimmed and the flag is set to false, which makes
				// onCreate log in automatically on the next launch.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("stpttcall_account", et_account.getText()
						.toString().trim());
				editor.putString("stpttcall_pwd", et_pwd.getText()
						.toString().trim());
				editor.putBoolean("stpttcall_isFirst", false);
				editor.commit();

				MyApplication.newOrderEntity.setAccount(et_account.getText()
						.toString().trim());

				// The wait flag is read under a key prefixed with MyApplication.userEntity's
				// account. When it is true, the waiting-order screen opens with "wait" set to
				// false instead of the main screen.
				boolean b = sharedPreferences.getBoolean(MyApplication.userEntity.getAccount()+"stpttcall_wait", false);
				if (b) {
					Intent i = new Intent(LoginActivity.this, WaitOrderActivity.class);
					i.putExtra("wait", false);
					startActivity(i);
					LoginActivity.this.finish();
				} else
					toMain();
			}

			if (data == Const.STATUS_PASSWORD_ERROR) {
				String desc = intent.getStringExtra("desc");
				Toast.makeText(LoginActivity.this, desc, Toast.LENGTH_SHORT)
						.show();
				// Clearing the password and setting the flag back to true stops onCreate from
				// retrying the stored credentials on the next launch.
				et_pwd.setText("");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("stpttcall_isFirst", true);
				editor.commit();
			}

			if (data == Const.STATUS_CONNECT_FAILURE) {
				Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Message 0 is posted 2000 ms after a tap and shows and enables the button even if no result
	 * broadcast has arrived.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bt_login.setVisibility(View.VISIBLE);
				bt_login.setEnabled(true);
				break;
			}
		};
	};
}
