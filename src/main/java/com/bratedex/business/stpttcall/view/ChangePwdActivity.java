/*
 * Lets the user change the password. doClick checks the two fields and passes the account, old and
 * new password to UpdatePwdBiz. The outcome comes back as a broadcast with action Const.ACTION_PWD
 * and an int extra named data. The receiver is registered in onCreate through BaseActivity's
 * permission-guarded registerReceiver and unregistered in onDestroy. It shows a message for the
 * status and, on success, stores the new password and closes the screen, while two toggles switch
 * each field between hidden and plain text.
 */
package com.bratedex.business.stpttcall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.UpdatePwdBiz;
import com.bratedex.business.stpttcall.utils.Const;

/**
 * 修改密码页面
 */
public class ChangePwdActivity extends BaseActivity {

	private ChangePwdReceiver changePwdReceiver;			//修改密码的广播接收器
	private EditText et_pwd_before;							//旧密码
	private EditText et_pwd_after;							//新密码
	private ImageView iv_pwd_before;						//旧密码可视状态
	private ImageView iv_pwd_after;							//新密码可视状态
	/**
	 * False means the field is masked. Each tap flips it after the transformation and icon have
	 * been swapped.
	 */
	private boolean isShowPwdBefore = false;				//旧密码可视状态切换
	private boolean isShowPwdAfter = false;				//新密码可视状态切换
	private SharedPreferences sharedPreferences;			//存储密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		setViews();
		
		sharedPreferences = getSharedPreferences(Const.SHARED,MODE_PRIVATE);
		changePwdReceiver = new ChangePwdReceiver();
		// Registered after sharedPreferences is set, because the receiver writes to it.
		registerReceiver(changePwdReceiver, new IntentFilter(Const.ACTION_PWD)); 
	}

	private void setViews(){
		et_pwd_before = (EditText)findViewById(R.id.et_pwd_before);
		et_pwd_after = (EditText)findViewById(R.id.et_pwd_after);
		iv_pwd_before = (ImageView)findViewById(R.id.iv_pwd_before);
		iv_pwd_after = (ImageView)findViewById(R.id.iv_pwd_after);
	}
	
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:				//返回
			finish();
			break;
		case R.id.tv_finish:			//完成
			// Checks run in order: old empty, new empty, then new shorter than 6 after trimming,
			// stopping at the first failure. For example, a new password of "  abc12 " trims to 5
			// characters and is rejected.
			if(TextUtils.isEmpty(et_pwd_before.getText().toString().trim())){
				Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(et_pwd_after.getText().toString().trim())){
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				break;
			}
			String oldPwd = et_pwd_before.getText().toString().trim();
			String newPwd = et_pwd_after.getText().toString().trim();
			if(newPwd.length()<6){
				Toast.makeText(this, "请输入不少于6位的密码", Toast.LENGTH_SHORT).show();
				break;
			}
			Log.i("ceshi", "account:"+MyApplication.userEntity.getAccount());
			UpdatePwdBiz updatePwdBiz = new UpdatePwdBiz();
			// Returns no result here. The outcome arrives later in ChangePwdReceiver.
			updatePwdBiz.updatePwd(ChangePwdActivity.this, MyApplication.userEntity.getAccount(), oldPwd, newPwd);
			break;
		case R.id.ll_pwd_before:		//旧密码可视状态
			if(isShowPwdBefore){
				et_pwd_before.setTransformationMethod(PasswordTransformationMethod.getInstance());
				iv_pwd_before.setImageResource(R.drawable.input_view_close);
			}else{
				et_pwd_before.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				iv_pwd_before.setImageResource(R.drawable.input_view_open);
			}
			isShowPwdBefore = !isShowPwdBefore;
			//手动切换时设置光标位置
			CharSequence text = et_pwd_before.getText();
			// Moves the cursor to the end of the text after the transformation is swapped.
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.ll_pwd_after:			//新密码可视状态
			if(isShowPwdAfter){
				et_pwd_after.setTransformationMethod(PasswordTransformationMethod.getInstance());
				iv_pwd_after.setImageResource(R.drawable.input_view_close);
			}else{
				et_pwd_after.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				iv_pwd_after.setImageResource(R.drawable.input_view_open);
			}
			isShowPwdAfter = !isShowPwdAfter;
			//手动切换时设置光标位置
			CharSequence text2 = et_pwd_after.getText();
			if (text2 instanceof Spannable) {
				Spannable spanText2 = (Spannable) text2;
				Selection.setSelection(spanText2, text2.length());
			}
			break;
		default:
			break;
		}
	}
	
	//修改密码广播（信息为：SPEEDTALKCALL_PWD）
	class ChangePwdReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// A missing extra reads as -1. A status matching none of the three constants shows
			// nothing and keeps the screen open.
			int iData = intent.getIntExtra("data", -1);
			if (iData == Const.STATUS_OK) {
				Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Saved under the fixed key stpttcall_pwd, not prefixed by account. It is read
				// again from the field, so it holds the text as it is when the broadcast arrives.
				editor.putString("stpttcall_pwd", et_pwd_after.getText().toString().trim());
				editor.commit();
				finish();
				return;
			}else if(iData==Const.STATUS_PASSWORD_ERROR){
				Toast.makeText(ChangePwdActivity.this, "旧密码错误", Toast.LENGTH_SHORT).show();
			}else if(iData==Const.STATUS_CONNECT_FAILURE){
				Toast.makeText(ChangePwdActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver registered in onCreate does not
		// outlive the screen.
		unregisterReceiver(changePwdReceiver);
		super.onDestroy();
	}
}
