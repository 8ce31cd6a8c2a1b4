/*
 * Shows the waiting screen after an order is placed: a looping animation, a mm:ss counter driven
 * by a background Timer, and a cancel flow. onCreate either saves the order in
 * MyApplication.newOrderEntity to shared preferences or, when the launching intent carries
 * wait=false, restores it from there. It then marks the account as waiting, binds OrderService and
 * registers a receiver for Const.ACTION_WAIT_ORDER. The Timer thread only posts messages, and the
 * handler updates views and shows dialogs on the main thread. A broadcast result or a confirmed
 * cancellation clears the waiting flag and leaves the screen, and onDestroy releases the service,
 * timer and receiver.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.DropBiz;
import com.bratedex.business.stpttcall.entity.DriverEntity;
import com.bratedex.business.stpttcall.entity.NewOrderEntity;
import com.bratedex.business.stpttcall.service.OrderService;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待接驾
 */
public class WaitOrderActivity extends BaseActivity {

	private AnimationDrawable animationDrawable;
	private ImageView iv_animate;
	private TextView tv_time;
	/**
	 * One slot shared by the reminder, cancel and no-driver dialogs; each new dialog overwrites
	 * it, and button handlers null it after dismissing.
	 */
	private Dialog dialog;
	/**
	 * Elapsed-time counters, advanced on the Timer thread in timer() and formatted into the label
	 * there.
	 */
	private int tMinute = 0;
	private int tSecond = 0;
	/**
	 * True for a fresh order (the default of the "wait" extra) and false when resuming a saved
	 * one; it decides whether onCreate saves or restores, and where the screen goes on exit.
	 */
	private boolean isFirst = true;
	/**
	 * Lets the two-minute reminder dialog appear only once.
	 */
	private boolean isHint = true;
	/**
	 * Lets the no-driver broadcast be acted on only once, even if it arrives again.
	 */
	private boolean isGetMessage = true;
	/**
	 * Moment waiting began; cancel() compares it with now to decide whether an extra reason option
	 * is offered.
	 */
	private Date startDate;
	/**
	 * Default cancellation reason, reset each time the cancel dialog opens and replaced by the
	 * radio group listener.
	 */
	private String reason = "目的地更变";
	private WaitOrderReceiver waitOrderReceiver;
	int i = 0;
	private Timer timer = new Timer();
	private SharedPreferences sharedPreferences;

	/**
	 * Runs on the main thread: what 0 carries the formatted time string, and what 1 opens the
	 * reminder dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tv_time.setText(msg.obj.toString());
				break;
			case 1:
				dialog = new Dialog(WaitOrderActivity.this,
						R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_wait);
				dialog.setCancelable(false);

				Button bt_wait = (Button) dialog.findViewById(R.id.bt_wait);
				Button bt_call = (Button) dialog.findViewById(R.id.bt_call);

				bt_wait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
					}
				});

				bt_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly rather than opening the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:01000000000"));
						startActivity(intent);
						dialog.dismiss();
						dialog = null;
					}
				});
				dialog.show();
				break;

			default:
				break;
			}
			iv_animate.invalidate();
			tv_time.invalidate();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_order);

		// Must run before the isFirst test below, because setViews reads the "wait" extra into
		// isFirst; otherwise the field keeps its true default.
		setViews();
		sharedPreferences = getSharedPreferences(Const.SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Fresh order: serialise the global order and store it with the start time, so a later
		// resume can rebuild both.
		if (isFirst) {
			try {
				Log.i("ceshi", MyApplication.newOrderEntity.toString());
				String orderJson = SharedUtil
						.object2string(MyApplication.newOrderEntity);
				startDate = new Date();
				editor.putString("stpttcall_orderId", orderJson);
				editor.putLong("stpttcall_startDate", startDate.getTime());
				editor.putInt("stpttcall_tMinute", tMinute);
				editor.putInt("stpttcall_tSecond", tSecond);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Resume: the start time falls back to 0 if none was saved, and the counters continue
			// from stored values.
			startDate = new Date(sharedPreferences.getLong(
					"stpttcall_startDate", 0));
			tMinute = sharedPreferences.getInt("stpttcall_tMinute", 0);
			tSecond = sharedPreferences.getInt("stpttcall_tSecond", 0);
			String savedOrderJson = sharedPreferences.getString(
					"stpttcall_orderId", "");
			// An empty stored string skips the restore; otherwise each field is copied onto the
			// existing global object instead of replacing it.
			if (!TextUtils.isEmpty(savedOrderJson)) {
				try {
					NewOrderEntity entity = (NewOrderEntity) SharedUtil
							.string2object(savedOrderJson);
					Log.i("ceshi", entity.toString());
					MyApplication.newOrderEntity.setCity(entity.getCity());
					MyApplication.newOrderEntity.setDstname(entity.getDstname());
					MyApplication.newOrderEntity.setDstaddr(entity.getDstaddr());
					MyApplication.newOrderEntity.setDstlg(entity.getDstlg());
					MyApplication.newOrderEntity.setDstlt(entity.getDstlt());
					MyApplication.newOrderEntity.setSrcname(entity.getSrcname());
					MyApplication.newOrderEntity.setSrcaddr(entity.getSrcaddr());
					MyApplication.newOrderEntity.setSrclg(entity.getSrclg());
					MyApplication.newOrderEntity.setSrclt(entity.getSrclt());
					MyApplication.newOrderEntity
							.setOrderId(entity.getOrderId());
					MyApplication.newOrderEntity.setTime(entity.getTime());
					MyApplication.newOrderEntity.setSpeak(entity.getSpeak());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// The key is prefixed with the account, so each account has its own waiting flag; it is
		// set true here and false on cancel or no driver.
		editor.putBoolean(
				MyApplication.newOrderEntity.getAccount()
						+ "stpttcall_wait", true);
		editor.commit();
		Intent bindIntent = new Intent(this, OrderService.class);
		bindIntent.putExtra("account", MyApplication.newOrderEntity.getAccount());
		bindIntent.putExtra("orderId", MyApplication.newOrderEntity.getOrderId());
		bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
		waitOrderReceiver = new WaitOrderReceiver();
		registerReceiver(waitOrderReceiver, new IntentFilter(
				Const.ACTION_WAIT_ORDER));
	}

	/**
	 * Null until onServiceConnected runs; the dialog and onDestroy check it before calling cancel.
	 */
	OrderService.MyBinder mService = null;

	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = (OrderService.MyBinder) service;
			// check() is called on the binder as soon as the binding arrives.
			mService.check();
		}
	};

	private void setViews() {
		iv_animate = (ImageView) findViewById(R.id.iv_animate);
		// The cast requires the layout to give this ImageView an AnimationDrawable.
		animationDrawable = (AnimationDrawable) iv_animate.getDrawable();
		animationDrawable.start();

		tv_time = (TextView) findViewById(R.id.tv_time);

		isFirst = getIntent().getBooleanExtra("wait", true);

		// Ticks every 1000 ms, starting at once, on the Timer's own thread, so the text goes
		// through the handler instead of touching views here.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				timer();

				String strMintue;
				String strSecond;

				// Zero-pads each part: 5 minutes and 7 seconds become "05:07".
				if (tMinute >= 10) {
					strMintue = "" + tMinute;
				} else {
					strMintue = "0" + tMinute;
				}

				if (tSecond >= 10) {
					strSecond = "" + tSecond;
				} else {
					strSecond = "0" + tSecond;
				}

				Message message = new Message();
				message.what = 0;
				message.obj = strMintue + ":" + strSecond;
				handler.sendMessage(message);
			}
		}, 0, 1000);
	}

	/**
	 * 计时管理函数
	 */
	private void timer() {

		// Once the minute count passes 99, the counter stops advancing.
		if (tMinute <= 99) {
			tSecond++;

			// Carries seconds into minutes: at 1:59 the next tick makes tSecond 60, which becomes
			// 0 with tMinute 2.
			if (tSecond == 60) {
				tSecond = 0;
				tMinute++;
			}

			// In that example, tMinute reaching 2 sends message 1, opening the reminder; clearing
			// isHint blocks repeats.
			if (tMinute >= 2 && isHint) {
				handler.sendEmptyMessage(1);
				isHint = false;
			}
		}
	}

	/**
	 * Click handler bound from the layout; only the cancel button is handled.
	 */
	public void doClick(View view) {
		switch (view.getId()) {

		case R.id.bt_cancel_order:
			cancel();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the cancel dialog; the back key also opens it.
	 */
	private void cancel() {
		dialog = new Dialog(WaitOrderActivity.this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_cancel);
		dialog.setCancelable(false);

		final RadioGroup radioGroup = (RadioGroup) dialog
				.findViewById(R.id.radioGroup1);
		final RadioButton rb = (RadioButton) dialog.findViewById(R.id.radio2);
		final EditText et_reason = (EditText) dialog
				.findViewById(R.id.et_reason);
		Button bt_cancel_yes = (Button) dialog
				.findViewById(R.id.bt_cancel_yes);
		Button bt_cancel_no = (Button) dialog.findViewById(R.id.bt_cancel_no);

		// Reset so a reason picked in an earlier opening of the dialog does not carry over.
		reason = "目的地更变";
		
		// radio2 is shown only after more than 120000 ms since startDate: cancelling at 2:01 gives
		// 121000 and shows it, while at 1:59 the layout's own visibility stands.
		if ((new Date().getTime() - startDate.getTime()) > 120000L) {
			rb.setVisibility(View.VISIBLE);
		}

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton radioButton = (RadioButton) dialog
								.findViewById(checkedId);
						// radio4 reveals an emptied text field and any other choice hides it; the
						// checked button's label becomes the reason either way.
						if (checkedId == R.id.radio4) {
							et_reason.setText("");
							et_reason.setVisibility(View.VISIBLE);
						} else {
							et_reason.setVisibility(View.GONE);
						}
						reason = radioButton.getText().toString();
					}
				});

		bt_cancel_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = WaitOrderActivity.this.reason; // a refused attempt keeps the choice
				// When the reason equals this literal, the typed text replaces it, and empty text
				// shows a toast and keeps the dialog open.
				if (reason.equals("其他原因")) {
					if (TextUtils.isEmpty(et_reason.getText().toString())) {
						Toast.makeText(WaitOrderActivity.this, "请输入取消订单原因",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						reason = et_reason.getText().toString();
					}
				}
				Log.i("ceshi", reason);
				// A reason of 31 or more characters is rejected with a toast and the dialog stays
				// open; 30 or fewer proceeds.
				if (reason.length() > 30) {
					Toast.makeText(WaitOrderActivity.this, "请不要输入超过30个字",
							Toast.LENGTH_SHORT).show();
				} else {
					// Stops the bound service first, then asks DropBiz to drop the order with the
					// account, order id and reason.
					if (mService != null) {
						mService.cancel();
					}
					DropBiz biz = new DropBiz();
					biz.drop(WaitOrderActivity.this,
							MyApplication.newOrderEntity.getAccount(),
							MyApplication.newOrderEntity.getOrderId(), reason);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(MyApplication.newOrderEntity.getAccount()
							+ "stpttcall_wait", false);
					editor.commit();
					// A fresh order simply finishes; a resumed one opens MainActivity before
					// finishing.
					if (isFirst) {
						finish();
					} else {
						startActivity(new Intent(WaitOrderActivity.this,
								MainActivity.class));
						finish();
					}
				}

			}
		});

		bt_cancel_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate and setViews: stops the service's work, unbinds, stops the tick thread
		// and unregisters the receiver.
		if (mService != null) {
			mService.cancel();
		}
		unbindService(serviceConnection);
		timer.cancel();
		unregisterReceiver(waitOrderReceiver);
		super.onDestroy();
	}

	class WaitOrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The status comes in the "data" extra; an absent value gives -1.
			int data = intent.getIntExtra("data", -1);

			// Driver found: stops the service, forwards the DriverEntity to DriverActivity,
			// announces it by speech, and calls exit on the application before starting the new
			// screen.
			if (data == Const.STATUS_GET_DRIVER) {
				mService.cancel();
				DriverEntity entity = (DriverEntity) intent.getSerializableExtra("driver");
				Log.i("ceshi", entity.toString());
				Intent intent2 = new Intent(WaitOrderActivity.this, DriverActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("driver", entity); 
				intent2.putExtras(mBundle);
				MyApplication.instance.speak("司机已接单，请等待接驾");
				MyApplication.instance.exit();
				startActivity(intent2);
			}

			// No driver: clears the waiting flag, replaces any open reminder or cancel dialog, and
			// shows a non-cancelable dialog with desc and the retry message.
			if (data == Const.STATUS_NOT_GET_DRIVER && isGetMessage) {
				isGetMessage = false;
				String desc = intent.getStringExtra("desc");
				MyApplication.instance.speak(desc + "，请稍后再呼叫租车");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(MyApplication.newOrderEntity.getAccount()
						+ "stpttcall_wait", false);
				editor.commit();

				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

				dialog = new Dialog(WaitOrderActivity.this,
						R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_drop);
				dialog.setCancelable(false);
				TextView textView = (TextView) dialog
						.findViewById(R.id.textView);
				textView.setText("温馨提示");
				TextView tv_reason = (TextView) dialog
						.findViewById(R.id.tv_reason);

				tv_reason.setText(desc
						+ "，请稍后再呼叫租车");

				Button bt_drop_yes = (Button) dialog
						.findViewById(R.id.bt_drop_yes);

				bt_drop_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same exit rule as a confirmed cancellation.
						if (isFirst) {
							finish();
						} else {
							startActivity(new Intent(WaitOrderActivity.this,
									MainActivity.class));
							finish();
						}
					}
				});
				dialog.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// Back opens the cancel dialog instead of leaving, and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			cancel();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
}
