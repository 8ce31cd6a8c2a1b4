/*
 * Registers an account from a phone number and password. The button is enabled only while both
 * fields are non-empty, and a tap checks the number and a trimmed password of at least six
 * characters before handing both to RegisterBiz. The outcome arrives as a broadcast on
 * Const.ACTION_REGISTER, handled by the receiver registered in onCreate and removed in onDestroy;
 * on success it saves the credentials and a not-first flag to shared preferences and opens
 * MainActivity. A handler re-enables the button two seconds after each attempt, whether or not a
 * reply has come.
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
import com.bratedex.business.stpttcall.biz.RegisterBiz;
import com.bratedex.business.stpttcall.utils.Const;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements TextWatcher {

	SharedPreferences sharedPreferences;
	
	private EditText et_account, et_pwd;
	private Button bt_register;

	RegisterReceiver registerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		setViews();
		
		// Loaded before the receiver is registered, so it is ready before any registration result
		// can be handled.
		sharedPreferences = getSharedPreferences(Const.SHARED, Context.MODE_PRIVATE);
		
		registerReceiver = new RegisterReceiver();
		registerReceiver(registerReceiver, new IntentFilter(Const.ACTION_REGISTER));
	}

	private void setViews() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_account.addTextChangedListener(this);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(this);
		bt_register = (Button) findViewById(R.id.bt_register);
		
		TelephonyManager phoneMgr=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// When the telephony service reports a non-empty line number, it pre-fills the account and
		// focus moves to the password; an empty number only focuses the account field.
		if(phoneMgr != null && phoneMgr.getLine1Number() != null){
			if(phoneMgr.getLine1Number().isEmpty()){
				et_account.requestFocus();
			}else{
				et_account.setText(phoneMgr.getLine1Number());
				et_pwd.requestFocus();
			}
		}
	}
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change:
			startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
			finish();
			break;
		case R.id.bt_register:
			// Both inputs are trimmed before checking; for example " abc12 " trims to five
			// characters and is rejected by the length rule.
			if(!isPhone(et_account.getText().toString().trim())){
				Toast.makeText(RegisterActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			}else if(et_pwd.getText().toString().trim().length() < 6){
				Toast.makeText(RegisterActivity.this, "请输入不少于6位的密码", Toast.LENGTH_SHORT).show();
			}else{
				RegisterBiz biz = new RegisterBiz();
				biz.register(this, et_account.getText().toString().trim(), et_pwd.getText().toString().trim());
				// Disabled to stop repeated taps; the delayed message 0 or the receiver turns it
				// back on, whichever comes first.
				bt_register.setEnabled(false);
				handler.sendEmptyMessageDelayed(0, 2000);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 界面跳转
	 */
	private void toMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 注册按钮延时显示
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bt_register.setVisibility(View.VISIBLE);
				bt_register.setEnabled(true);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 手机号验证
	 * 
	 * @param mobile
	 * @return 验证通过返回true
	 */
	public static boolean isPhone(String mobile) {
		boolean flag = false;
		try {
			Pattern p = Pattern
					.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[0,6-8])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobile);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(registerReceiver);
	}
	/*
	 * 按钮状态控制开始
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checks the raw, untrimmed text, so a field holding only spaces still enables the button;
		// the trimmed checks in doClick then reject it.
		if (!TextUtils.isEmpty(et_account.getText().toString())
				&& !TextUtils.isEmpty(et_pwd.getText().toString())) {
			bt_register.setEnabled(true);
			bt_register.setBackgroundResource(R.drawable.bg_bt);
		} else {
			bt_register.setEnabled(false);
			bt_register.setBackgroundResource(R.drawable.submit_disable);
		}
	}

	/*
	 * 按钮状态控制结束
	 */

	/**
	 * 注册结果接收
	 */
	class RegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-enabled for every status, including statuses this receiver does not otherwise
			// handle.
			bt_register.setEnabled(true);
			int status = intent.getIntExtra("data", -1);
			if (status == Const.STATUS_OK) {
				// 保存账号信息到本地
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The values are re-read from the fields when the reply arrives, so any edits made
				// while the request was pending are what gets saved.
				editor.putString("stpttcall_account", et_account.getText().toString().trim());
				editor.putString("stpttcall_pwd", et_pwd.getText().toString().trim());
				editor.putBoolean("stpttcall_isFirst", false);
				editor.commit();
				MyApplication.newOrderEntity.setAccount(et_account.getText().toString().trim());
				toMain();
			}
			if (status == Const.STATUS_PASSWORD_ERROR) {
				String desc = intent.getStringExtra("desc");
				Toast.makeText(RegisterActivity.this, desc, Toast.LENGTH_SHORT).show();
				// Clearing both fields also fires afterTextChanged, which disables the button
				// again right after it was enabled above.
				et_account.setText("");
				et_pwd.setText("");
			}
			if (status == Const.STATUS_CONNECT_FAILURE) {
				Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
