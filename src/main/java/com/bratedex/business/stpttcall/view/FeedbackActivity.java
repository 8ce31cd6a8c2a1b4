/*
 * Collects a line of text and uses it in one of two ways. When launched with an "index" extra of
 * 1, it stores the text on the shared new-order entity as a message for the driver. Otherwise it
 * sends the text as feedback through FeedbackBiz. The feedback result comes back later as a
 * broadcast on Const.ACTION_FEEDBACK, which the inner receiver turns into a toast, closing the
 * screen on success. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.bratedex.business.stpttcall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.FeedbackBiz;
import com.bratedex.business.stpttcall.utils.Const;

/**
 * 反馈界面；index 为 1 时用于填写给师傅的捎话
 */
public class FeedbackActivity extends BaseActivity implements TextWatcher {
	private EditText et_feedback;
	private TextView tv_number;
	private LinearLayout ll_number;
	private TextView textView1;
	/**
	 * Mode read from the "index" intent extra: 1 selects the driver-message mode, and any other
	 * value (default 0) selects feedback mode.
	 */
	private int index = 0;
	private FeedbackReceiver feedbackReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setViews();
		feedbackReceiver = new FeedbackReceiver();
		registerReceiver(feedbackReceiver, new IntentFilter(Const.ACTION_FEEDBACK));
	}

	private void setViews() {
		tv_number = (TextView) findViewById(R.id.tv_number);
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		et_feedback.addTextChangedListener(this);

		index = getIntent().getIntExtra("index", 0);
		// Only in mode 1 is the counter row shown and the title and hint replaced; in feedback
		// mode ll_number and textView1 stay null.
		if (index == 1) {
			ll_number = (LinearLayout) findViewById(R.id.ll_number);
			ll_number.setVisibility(View.VISIBLE);
			textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText("捎话");
			et_feedback.setHint("给师傅捎句话");
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_finish:
			if (index == 1) {
				// In message mode the text is saved only if it has at most 20 characters, so a
				// 21-character entry shows a toast and keeps the screen open. This branch makes no
				// network call.
				if (et_feedback.getText().toString().length() <= 20) {
					MyApplication.newOrderEntity
							.setSpeak(et_feedback.getText().toString());
					finish();
				} else {
					Toast.makeText(this, "请输入不超过20个字符的话", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// Feedback mode does not finish here; the screen closes only when the receiver
				// gets a success status.
				FeedbackBiz biz = new FeedbackBiz();
				biz.feedback(this, MyApplication.newOrderEntity.getAccount(),
						et_feedback.getText().toString());
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(feedbackReceiver);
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
		// The counter follows the same limit as doClick: a length above 20 switches it to the
		// ff7b00 color, and 20 or less to _5e5e5e.
		int number = et_feedback.getText().toString().length();
		tv_number.setText(String.valueOf(number));
		if (number > 20) {
			tv_number.setTextColor(getResources().getColor(R.color.ff7b00));
		} else {
			tv_number.setTextColor(getResources().getColor(R.color._5e5e5e));
		}
	}
	
	class FeedbackReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 is used when the broadcast carries no "data" extra.
			int data = intent.getIntExtra("data", -1);
			if (data == Const.STATUS_OK) {
				Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			if (data == 200) {
				Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT)
						.show();
			}
			if (data == Const.STATUS_CONNECT_FAILURE) {
				Toast.makeText(FeedbackActivity.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
