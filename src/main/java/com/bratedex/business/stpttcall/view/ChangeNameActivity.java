/*
 * Lets the user enter a name and returns it to the caller under the extra "name" with result code
 * 0. The back button only finishes. doClick has the single-View form used by android:onClick.
 */
package com.bratedex.business.stpttcall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;

/**
 * 修改姓名页面，结果码 0 带回 "name"
 */
public class ChangeNameActivity extends BaseActivity {

	private EditText et_name;							//姓名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name);
		et_name = (EditText)findViewById(R.id.et_name);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:				//返回
			finish();
			break;
		case R.id.tv_finish:			//完成
			// The input is trimmed, so whitespace-only input counts as empty and keeps the page
			// open with a toast.
			String name = et_name.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("name", name);
			// 0 equals RESULT_CANCELED, the same code a plain back leaves, so the caller must
			// check for the extra rather than the result code.
			setResult(0, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
