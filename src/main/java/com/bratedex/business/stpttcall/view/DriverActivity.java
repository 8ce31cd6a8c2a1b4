/*
 * Runs the passenger's screen while a taxi order is in progress, from waiting for the assigned car
 * through boarding, arrival, rating or cancellation. Broadcasts on Const.ACTION_DRIVER carry car
 * positions and order-status indexes into DriverReceiver, which draws the car, estimates the wait
 * and opens the same boarding and arrival dialogs that the on-screen button opens. Progress is
 * held in interactionStatus (0, then 1, then 2) and isGeton, and one timer field runs first the
 * wait countdown and, after boarding, the 10-second track upload. Location fixes write the
 * passenger position into MyApplication.userEntity, which move, paintCar and the tracking timer
 * read. Rating, skipping and cancelling by either side end in toMain, which saves the order under
 * account-prefixed SharedPreferences keys and returns to MainActivity.
 */
package com.bratedex.business.stpttcall.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.DropBiz;
import com.bratedex.business.stpttcall.biz.EvaluateBiz;
import com.bratedex.business.stpttcall.biz.OneBiz;
import com.bratedex.business.stpttcall.biz.StatusBiz;
import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.biz.TrackBiz;
import com.bratedex.business.stpttcall.entity.BlacklistEntity;
import com.bratedex.business.stpttcall.entity.CarEntity;
import com.bratedex.business.stpttcall.entity.DriverEntity;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.entity.OrderEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DriverActivity extends BaseActivity {
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	/**
	 * Re-aimed on every location fix at the car's latest coordinates with a 200 m radius.
	 */
	private NotifyLister mNotifyer;
	
	private ImageView iv_rating2,iv_rating3,iv_rating4,iv_rating5;
	private RatingBar ratingBar;
	
	private TextView tv_title,tv_name,tv_number,tv_phone,tv_company,tv_wait,tv_wait_time;
	private ImageButton ib_get_on,ib_cancel_order;
	private Button bt_confirm;
	private LinearLayout ll_info;
	private RelativeLayout rl_evaluate;
	
	private DriverReceiver driverReceiver;
	private SensorManager sensorManager; //方向传感器
	private SharedPreferences sharedPreferences;
	private Dialog dialog;
	/**
	 * Starts as an empty entity so the location listener can read its coordinates before the first
	 * car broadcast replaces it.
	 */
	private CarEntity carEntity=new CarEntity();
	private OneBiz oneBiz=new OneBiz();
	private StatusBiz statusBiz=new StatusBiz();
	/**
	 * Both lists are loaded once in setData, changed in memory by addBlack and toMain, and written
	 * back whole as a serialized string.
	 */
	private List<BlacklistEntity> list_black;
	private List<OrderEntity> list_order;
	private DriverEntity driverEntity;
	/**
	 * Passenger positions sampled every 10 seconds after boarding; the handler draws them as the
	 * route polyline.
	 */
	private ArrayList<LatLng> listPoints = new ArrayList<LatLng>();
	
	private boolean isExit=false;
	/**
	 * False while waiting for pickup and true after boarding is confirmed; it picks which dialog
	 * ib_get_on opens.
	 */
	private boolean isGeton=false;
	/**
	 * Cleared while a boarding or arrival dialog is open, so a button press and a status broadcast
	 * cannot stack a second dialog.
	 */
	private boolean interactionFlag=true;
	/**
	 * Cleared by the first driver-cancel broadcast so repeats of index 9 show the drop dialog only
	 * once.
	 */
	private boolean interactionFlag2=true;
	/**
	 * Defaults to 3 to match the initial bar; bt_confirm treats 0 as no choice made.
	 */
	private float rating1=3;
	/**
	 * Set in setViews; cancel compares against it to decide whether the 20-minute cancel reason is
	 * offered.
	 */
	private Date startDate;
	private float degree=0; //当前方向
	/**
	 * 0 means waiting for pickup, 1 means boarded, 2 means arrived; the receiver only prompts when
	 * the status matches the expected step.
	 */
	private int interactionStatus=0; //人机交互状态
	/**
	 * 6000 means no estimate yet: the countdown runs only for values from 1 to 5999, so it stays
	 * idle until paintCar sets a real wait in seconds.
	 */
	private int wait_time=6000;
	private String reason="目的地变更";
	private String cancelDesc="";
	/**
	 * Shared by the wait countdown and, after boarding, the tracking upload; each owner cancels it
	 * before the next assignment.
	 */
	private Timer timer = null;
	
	/**
	 * Timer tasks run off the UI thread, so they post here and every view or map change happens on
	 * the main thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isExit=false;
				break;
			case 1:
				tv_wait_time.setText((String)msg.obj);
				break;
			// Clearing the map removes the car marker and label too, and the whole route is
			// redrawn from listPoints before recentring on the passenger.
			case 2:
				mBaiduMap.clear();
				OverlayOptions ooPolyline = new PolylineOptions().color(Color.BLUE).width(8).points(listPoints);
				mBaiduMap.addOverlay(ooPolyline);
				Log.i("ceshi", "line");
				move();
				break;
			}
		};
	};
	
	private MyLocationListener myListener = new MyLocationListener();
	/**
	 * Lets only the first fix pan the map, so later fixes do not pull the view away from where the
	 * user scrolled.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	// 感应变化监听器
	SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// For the orientation sensor, values[0] is the azimuth in degrees, later used as the
			// direction of the passenger's location marker.
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION){
				degree = event.values[0];
			}
		}
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) { }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver);
		// setData must run first because setViews and the biz calls below depend on its fields,
		// and setViews must precede checkOne because it loads driverEntity from the intent.
		setData();
		setViews();
		setListeners();
		// Registered before the two requests below are issued.
		driverReceiver=new DriverReceiver();
		registerReceiver(driverReceiver, new IntentFilter(Const.ACTION_DRIVER));
		oneBiz.checkOne(this, MyApplication.newOrderEntity.getAccount(), driverEntity.getMsId());
		statusBiz.status(this, MyApplication.newOrderEntity.getAccount(), MyApplication.newOrderEntity.getOrderId());
	}
	
	private void setData(){
		// 获取SharedPreferences对象
		sharedPreferences=getSharedPreferences(Const.SHARED, MODE_PRIVATE);
		// The key prefix keeps each account's blacklist and order history apart on a shared
		// device.
		String str_black=sharedPreferences.getString(MyApplication.newOrderEntity.getAccount()+"stpttcall_blacklist", "");
		if (TextUtils.isEmpty(str_black)) {
			list_black=new ArrayList<BlacklistEntity>();
		}else {
			try {
				// A stored string that cannot be decoded is logged and replaced by an empty list
				// instead of stopping the activity.
				list_black=(List<BlacklistEntity>) SharedUtil.string2object(str_black);
			} catch (Exception e) {
				e.printStackTrace();
				list_black=new ArrayList<BlacklistEntity>();
			}
		}
		String str_order=sharedPreferences.getString(MyApplication.newOrderEntity.getAccount()+"stpttcall_order", "");
		if (TextUtils.isEmpty(str_order)) {
			list_order=new ArrayList<OrderEntity>();
		}else {
			try {
				list_order=(List<OrderEntity>) SharedUtil.string2object(str_order);
			} catch (Exception e) {
				e.printStackTrace();
				list_order=new ArrayList<OrderEntity>();
			}
		}
	}

	private void setViews(){
		// The "driver" extra is required: the text views below and checkOne both dereference it.
		driverEntity=(DriverEntity) getIntent().getSerializableExtra("driver");
		tv_title=(TextView) findViewById(R.id.tv_title);
		ll_info=(LinearLayout) findViewById(R.id.ll_info);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_name.setText(driverEntity.getDriverName());
		tv_number=(TextView) findViewById(R.id.tv_number);
		tv_number.setText(driverEntity.getKabNum());
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(driverEntity.getDriverPhone());
		tv_company=(TextView) findViewById(R.id.tv_company);
		tv_company.setText(driverEntity.getCompany());
		iv_rating2=(ImageView) findViewById(R.id.iv_rating2);
		iv_rating3=(ImageView) findViewById(R.id.iv_rating3);
		iv_rating4=(ImageView) findViewById(R.id.iv_rating4);
		iv_rating5=(ImageView) findViewById(R.id.iv_rating5);
		tv_wait=(TextView) findViewById(R.id.tv_wait);
		tv_wait_time=(TextView) findViewById(R.id.tv_wait_time);
		star(3);
		rl_evaluate=(RelativeLayout) findViewById(R.id.rl_evaluate);
		ratingBar=(RatingBar) findViewById(R.id.ratingBar);
		ib_get_on=(ImageButton) findViewById(R.id.ib_get_on);
		ib_cancel_order=(ImageButton) findViewById(R.id.ib_cancel_order);
		bt_confirm=(Button) findViewById(R.id.bt_confirm);
		// Taken when the screen is built, so the cancel dialog measures time from the order
		// reaching this screen.
		startDate=new Date();
		// 获取SensorManager负责管理传感器
		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE); //方向感应器
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, which keeps userEntity current for the timers that read
		// it.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationPoiList(true);
		mLocClient.setLocOption(option); 
		mNotifyer = new NotifyLister(); 
		mLocClient.registerNotify(mNotifyer);//注册位置提醒回调
		mLocClient.start();
		
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.my_position_bg);
		// NORMAL mode shows the marker without the map following it; the passenger icon is swapped
		// for a taxi icon after boarding.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		
		timer = new Timer();
		// Ticks once a second from the start; ticks do nothing until a wait estimate exists.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				if (wait_time>0 && wait_time<6000) {
					// For wait_time 185: minute 3 and second 5, both zero-padded, so the label
					// shows "03:05" and the next tick uses 184.
					int minute=wait_time/60;
					int second=wait_time%60;
					wait_time--;
					String strMinute;
					String strSecond;
					if (minute>=10) {
						strMinute=""+minute;
					}else {
						strMinute="0"+minute;
					}
					if (second>=10) {
						strSecond=""+second;
					}else {
						strSecond="0"+second;
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj=strMinute+":"+strSecond;
					handler.sendMessage(msg);
				}
			}
		}, 0, 1000);
	}
	
	/**
	 * 显示1-5星级
	 * @param rating 星级1-5
	 */
	public void star(int rating){
		// Only changes the images named in each case; values outside 1 to 5 change nothing, and
		// images it leaves alone keep what the layout set.
		switch (rating) {
		case 1:
			iv_rating2.setImageResource(R.drawable.star_empty);
			iv_rating3.setImageResource(R.drawable.star_empty);
			break;
		case 2:
			iv_rating3.setImageResource(R.drawable.star_empty);
			break;
		case 3:
			break;
		case 4:
			iv_rating4.setImageResource(R.drawable.star);
			break;
		case 5:
			iv_rating4.setImageResource(R.drawable.star);
			iv_rating5.setImageResource(R.drawable.star);
			break;
		}
	}
	
	public void setListeners(){
		// Keeps the latest bar value, fractional steps included, for the confirm button and the
		// evaluate-success broadcast.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating,  
					boolean fromUser) {  
				rating1=rating;
			}
		});
	}
	
	/**
	 * Dispatches by view id, so one handler serves the user menu, call, confirm, skip, cancel,
	 * boarding/arrival and recentre buttons.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.bt_user:
			dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_user);
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.anim.dialog_user_in);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			TextView tv_account=(TextView) dialog.findViewById(R.id.tv_userNumber);
			String str=MyApplication.newOrderEntity.getAccount();
			// Keeps the first three and everything from index 7, so "13812345678" shows
			// "138****5678"; the account must be at least seven characters long.
			tv_account.setText(str.substring(0, 3)+"****"+str.substring(7));
			LinearLayout ll_user=(LinearLayout) dialog.findViewById(R.id.ll_user);
			LinearLayout ll_order=(LinearLayout) dialog.findViewById(R.id.ll_order);
			LinearLayout ll_blacklist=(LinearLayout) dialog.findViewById(R.id.ll_blacklist);
			LinearLayout ll_setting=(LinearLayout) dialog.findViewById(R.id.ll_setting);
			ll_user.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(DriverActivity.this, UserActivity.class));
				}
			});
			ll_order.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(DriverActivity.this, MyOrderActivity.class));
				}
			});
			ll_blacklist.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(DriverActivity.this, BlacklistActivity.class));
				}
			});
			ll_setting.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(DriverActivity.this, SettingActivity.class));
				}
			});
			dialog.show();
			break;
			
		case R.id.bt_call:
			Intent intent1 = new Intent(
					Intent.ACTION_CALL, Uri
					.parse("tel:"+driverEntity.getDriverPhone()));
			startActivity(intent1);
			break;
			
		case R.id.bt_confirm:
			// A rating of 0 is only reachable if the user clears the bar, since rating1 starts at
			// 3.
			if (rating1==0) {
				Toast.makeText(this, "请选择服务星级", Toast.LENGTH_SHORT).show();
			}else {
				// Stays disabled until DriverReceiver hears STATUS_EVALUATE_FAIL; success leaves
				// the screen instead.
				bt_confirm.setEnabled(false);
				// Any rating under 2 also blacklists this driver's plate before the rating is
				// sent.
				if (rating1<2) {
					addBlack();
				}
				// The cast truncates, so a bar value of 3.5 is sent as 3.
				evaluate((int)rating1);
			}
			break;
			
		case R.id.bt_cancel:	
			// Skipping the rating records the order with rating 0 and status 0.
			toMain(0, 0,"");
			break;
			
		case R.id.ib_cancel_order:	
			cancel();
			break;
			
		case R.id.ib_get_on:
			if (isGeton) { //到达
				// Setting the flag before the dialog opens blocks a second tap from opening
				// another one.
				if (interactionFlag) {
					interactionFlag=false;
					MyApplication.instance.speak("是否确认到达");
					getTo("是否确认到达");
				}
			}else { //上车
				if (interactionFlag) {
					interactionFlag=false;
					MyApplication.instance.speak("是否确认上车");
					getOn("是否确认上车");
				}
			}
			break;

		case R.id.ib_return:	
			move();
			break;
		}
	}
	
	private void getOn(String str){
		interactionFlag=false;
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_hint);
		dialog.setCancelable(false);
		TextView textView=(TextView) dialog.findViewById(R.id.textView);
		textView.setText(str);
		Button bt_yes=(Button) dialog.findViewById(R.id.bt_yes);
		Button bt_no=(Button) dialog.findViewById(R.id.bt_no);
		bt_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Boarding confirmed: the wait countdown stops and the same timer field is reused
				// for the 10-second tracking task.
				interactionStatus=1;
				interactionFlag=true;
				isGeton=true;
				timer.cancel();
				timer=null;
				oneBiz.close();
				tv_wait.setVisibility(View.GONE);
				tv_wait_time.setVisibility(View.GONE);
				//发送行程状态
				TrackBiz trackBiz=new TrackBiz();
				// Reports trip status 5 for boarding.
				trackBiz.track(DriverActivity.this, MyApplication.userEntity.getAccount(), MyApplication.newOrderEntity.getOrderId(), "", 5);
				ib_get_on.setImageResource(R.drawable.get_to_normal);
				timer=new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					public void run() {
						listPoints.add(new LatLng(MyApplication.userEntity.getLatitude(), MyApplication.userEntity.getLongitude()));
						// A polyline needs two points, so drawing starts with the second sample.
						if (listPoints.size()>1) {
							handler.sendEmptyMessage(2);
						}
						// Positions are collected in Baidu coordinates and converted to WGS-84
						// just for the upload; listPoints keeps the Baidu values for drawing.
						GpsEntity gpsEntity= ChangeGps.bd09Towgs84(MyApplication.userEntity.getLatitude(), MyApplication.userEntity.getLongitude());
						@SuppressLint("SimpleDateFormat")
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
						String dateString = formatter.format(new Date()); 
						TaxiBiz biz=new TaxiBiz(DriverActivity.this);
						biz.positionTrack(MyApplication.newOrderEntity.getAccount(), MyApplication.newOrderEntity.getOrderId(), 
								gpsEntity.getLongitude(), gpsEntity.getLatitude(), dateString);
					}
				}, 0, 10000);
				// Clearing removes the car marker, and the passenger's own marker becomes the taxi
				// icon for the ride.
				mBaiduMap.clear();
				mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.taxi);
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
				dialog.dismiss();
				dialog=null;
			}
		});
		bt_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				interactionFlag=true;
				dialog.dismiss();
				dialog=null;
			}
		});
		dialog.show();
	}
	
	private void getTo(String str){
		interactionFlag=false;
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_hint);
		dialog.setCancelable(false);
		TextView textView=(TextView) dialog.findViewById(R.id.textView);
		textView.setText(str);
		Button bt_yes=(Button) dialog.findViewById(R.id.bt_yes);
		Button bt_no=(Button) dialog.findViewById(R.id.bt_no);
		bt_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				interactionStatus=2;
				interactionFlag=true;
				// timer is not null here, because getTo is reached only after isGeton or
				// interactionStatus 1 is set, and both are set in getOn's confirm handler, which
				// also creates the tracking timer.
				timer.cancel();
				timer=null;
				//发送行程状态
				TrackBiz trackBiz=new TrackBiz();
				// Reports trip status 7 for arrival, then switches the panel to the rating form.
				trackBiz.track(DriverActivity.this, MyApplication.userEntity.getAccount(), MyApplication.newOrderEntity.getOrderId(), "", 7);
				setEvaluate();
				dialog.dismiss();
				dialog=null;
			}
		});
		bt_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				interactionFlag=true;
				dialog.dismiss();
				dialog=null;
			}
		});
		dialog.show();
	}
	
	/**
	 * Offers cancel reasons; confirming sends the drop request and moves on to callDriver, and
	 * declining only closes the dialog.
	 */
	private void cancel(){
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_cancel);
		dialog.setCancelable(false);
		RadioGroup radioGroup=(RadioGroup) dialog.findViewById(R.id.radioGroup1);
		RadioButton rb=(RadioButton) dialog.findViewById(R.id.radio3);
		final EditText et_reason=(EditText) dialog.findViewById(R.id.et_reason);
		Button bt_cancel_yes=(Button) dialog.findViewById(R.id.bt_cancel_yes);
		Button bt_cancel_no=(Button) dialog.findViewById(R.id.bt_cancel_no);
		
		reason="目的地更变";
		Date date=new Date();
		long l = date.getTime() - startDate.getTime();
		// 1,200,000 ms is 20 minutes; only after that much waiting is radio3 shown.
		if (l>1200000) { //20分钟
			rb.setVisibility(View.VISIBLE);
		}
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton=(RadioButton) dialog.findViewById(checkedId);
				// radio4 reveals a free-text box, cleared each time it is picked.
				if (checkedId==R.id.radio4) {
					et_reason.setText("");
					et_reason.setVisibility(View.VISIBLE);
				}else {
					et_reason.setVisibility(View.GONE);
				}
				// The chosen button's label becomes the reason, so the string checks below must
				// match those labels exactly.
				reason=radioButton.getText().toString();
			}
		});
		
		bt_cancel_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String reason = DriverActivity.this.reason; // a refused attempt keeps the choice
				// For "其他原因" the typed text is sent instead of the label.
				if (reason.equals("其他原因")) {
					reason=et_reason.getText().toString();
				}
				// The long-wait label is sent as "接单车辆未到".
				if (reason.equals("等待车辆时间太久")) {
					reason="接单车辆未到";
				}
				// Over 30 characters keeps the dialog open so the text can be shortened; nothing
				// is sent.
				if (reason.length()>30) {
					Toast.makeText(DriverActivity.this, "请不要输入超过30个字", Toast.LENGTH_SHORT).show();
				}else {
					// Closing both bizs before the drop request lets no later status switch this
					// screen into another dialog.
					oneBiz.close();
					statusBiz.close();
					DropBiz biz=new DropBiz();
					biz.drop(DriverActivity.this, MyApplication.newOrderEntity.getAccount(), MyApplication.newOrderEntity.getOrderId(), reason);
					cancelDesc="原因: "+reason;
					dialog.dismiss();
					dialog=null;
					callDriver();
				}
			}
		});
		
		bt_cancel_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dialog=null;
			}
		});
		dialog.show();
	}
	
	private void callDriver(){
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_call);
		dialog.setCancelable(false);

		Button bt_call=(Button) dialog.findViewById(R.id.bt_call);
		Button bt_return=(Button) dialog.findViewById(R.id.bt_return);
		
		bt_call.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(
						Intent.ACTION_CALL, Uri
						.parse("tel:"+driverEntity.getDriverPhone()));
				startActivity(intent1);
			}
		});
		
		bt_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A passenger cancellation is stored with rating 0, status 1 and the "原因: " text
				// built in cancel.
				toMain(0, 1,cancelDesc);
				dialog.dismiss();
				dialog=null;
			}
		});
		dialog.show();
	}
	
	/**
	 * 移动到我的位置
	 */
	public void move(){
		// Recentres on the last fix stored in userEntity at zoom 17, the same zoom set when the
		// map was built.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(MyApplication.userEntity.getLatitude(), 
				MyApplication.userEntity.getLongitude()), 17);
		mBaiduMap.animateMapStatus(u);
	}
	
	/**
	 * Both action buttons are disabled so no boarding, arrival or cancel can start once rating
	 * begins.
	 */
	private void setEvaluate(){
		ib_get_on.setEnabled(false);
		ib_cancel_order.setEnabled(false);
		ll_info.setVisibility(View.GONE);
		rl_evaluate.setVisibility(View.VISIBLE);
		tv_title.setText("服务评价");
	}
	
	/**
	 * 评价司机
	 * @param evaluate
	 */
	private void evaluate(int evaluate){
		EvaluateBiz biz=new EvaluateBiz();
		biz.evaluate(this, MyApplication.newOrderEntity.getAccount(), MyApplication.newOrderEntity.getOrderId(), evaluate);
	}
	
	public void addBlack(){
		boolean flag=false;
		// Compares plate numbers, so a driver already listed is not added again.
		for (BlacklistEntity b : list_black) {
			if (driverEntity.getKabNum().equals(b.getNumber())) {
				flag=true;
				break;
			}
		}
		if (!flag) {
			// Newest entry goes first, and the whole list is written back with a synchronous
			// commit.
			list_black.add(0, new BlacklistEntity(driverEntity.getKabNum()));
			//以SharedPreferences方式存储
			Editor editorBlack=sharedPreferences.edit();
			try {
				String str_black = SharedUtil.object2string(list_black);
				editorBlack.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_blacklist", str_black);
				editorBlack.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Prepends the finished order to the history, clears the account's wait flag and opens
	 * MainActivity in place of this screen.
	 */
	private void toMain(int evaluate,int status,String desc){
		list_order.add(0, new OrderEntity(MyApplication.newOrderEntity.getSrcname(), 
				MyApplication.newOrderEntity.getDstname(), MyApplication.newOrderEntity.getTime(),
				MyApplication.newOrderEntity.getOrderId(), 
				driverEntity.getDriverName(), driverEntity.getKabNum(), driverEntity.getCompany(),
				driverEntity.getDriverPhone(), evaluate,status,desc));
		Editor editor=sharedPreferences.edit();
		editor.putBoolean(MyApplication.newOrderEntity.getAccount()+"stpttcall_wait", false);
		try {
			String str_order = SharedUtil.object2string(list_order);
			editor.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_order", str_order);
			// commit sits inside the try, so if serialization fails neither the order history nor
			// the cleared wait flag is saved.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	public void paintCar(){
		//构建Marker图标   
		BitmapDescriptor bitmap = BitmapDescriptorFactory   
		    .fromResource(R.drawable.taxi);   
		//构建MarkerOption，用于在地图上添加Marker   
		LatLng ll=new LatLng(carEntity.getLt(), carEntity.getLg());
		// The marker is rotated by the car's reported direction.
		OverlayOptions option = new MarkerOptions()   
		    .rotate((float) carEntity.getDirection())   
		    .position(ll)   
		    .icon(bitmap);   
		//在地图上添加Marker，并显示   
		mBaiduMap.addOverlay(option); 
		
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText(driverEntity.getKabNum());
		textView.setTextSize(12);
		textView.setBackgroundResource(R.drawable.plate_number);
		
		// The plate label is shown 47 pixels up from the car's position on the y axis.
		InfoWindow mInfoWindow = new InfoWindow(textView, ll, -47);
		mBaiduMap.showInfoWindow(mInfoWindow);
		
		//根据车与我的距离和车速估算等待时间
		double distance=DistanceUtil.getDistance(ll, new LatLng(MyApplication.userEntity.getLatitude(), MyApplication.userEntity.getLongitude()));
		if (carEntity.getSpeed()>0) {
			// Distance in metres is turned into km, divided by speed and multiplied by 3600, so a
			// speed in km/h gives seconds: 1500 m at 30 gives 180, shown as "03:00". A speed of 0
			// or less keeps the earlier estimate.
			wait_time=(int) (distance/1000/carEntity.getSpeed()*3600);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Location stops before the map view is destroyed; nulling mMapView makes any late fix
		// return early in MyLocationListener.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		// Unregistered here because it was registered in onCreate; both bizs are closed in case no
		// cancel did it.
		unregisterReceiver(driverReceiver);
		oneBiz.close();
		statusBiz.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		// 给sensorManager注册监听
		// 获取Sensor的方向传感器
		sensorManager.registerListener(sensorEventListener,
				sensorManager
						.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		sensorManager.unregisterListener(sensorEventListener);
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never closes this screen directly: the first press warns, and a second press within
		// 2 seconds exits the whole app.
		boolean flag=true;
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				MyApplication.instance.exit();
			}
			isExit=true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// Message 0 clears isExit after 2 seconds, which sets how long the double-press window
			// lasts.
			handler.sendEmptyMessageDelayed(0, 2000);
		}else {
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Acts on the int "data" extra; each status is checked separately, and unknown values are
	 * ignored.
	 */
	class DriverReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int status=intent.getIntExtra("data", -1);
			// A car update replaces carEntity, clears the map and redraws the car, which also
			// refreshes the wait estimate.
			if (status==Const.STATUS_CHECK_DRIVER) {
				carEntity=(CarEntity) intent.getSerializableExtra("car");
				Log.i("ceshi", "标注车："+carEntity.toString());
				mBaiduMap.clear();
				paintCar();
			}
			if (status==Const.STATUS_EVALUATE_SUCCESS) {
				Log.i("ceshi", "评价成功");
				// Success records the order with the bar value truncated to an int and leaves the
				// screen.
				toMain((int)rating1,0,"");
			}
			if (status==Const.STATUS_EVALUATE_FAIL) {
				Log.i("ceshi", "评价失败");
				Toast.makeText(DriverActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
				bt_confirm.setEnabled(true);
			}
			if (status==Const.STATUS_ORDER_STATUS) {
				String orderId=intent.getStringExtra("orderId");
				Log.i("ceshi", "orderId: "+orderId);
				// Status updates for other orders are ignored; "index" gives the trip step
				// reported by the server.
				if (orderId.equals(MyApplication.newOrderEntity.getOrderId())) {
					int index=intent.getIntExtra("index", -1);
					Log.i("ceshi", "index: "+index);
					switch (index) {
					case 4:
						// Index 4 prompts boarding only if no dialog is pending and the passenger
						// has not boarded yet.
						if (interactionFlag && interactionStatus==0) {
							MyApplication.instance.speak("司机已接到乘客，是否确认上车");
							getOn("司机已接到乘客,\n是否确认上车");
						}
						break;
					case 6:
						// Index 6 prompts arrival only after boarding.
						if (interactionFlag && interactionStatus==1) {
							MyApplication.instance.speak("司机已确认到达，是否确认到达");
							getTo("司机已确认到达,\n是否确认到达");
						}
						break;
					case 9:
						if (interactionFlag2) {
							interactionFlag2=false;
							MyApplication.instance.speak("司机已取消订单");
							String remark = intent.getStringExtra("remark");
							// Any open dialog is closed first, since the driver's cancellation
							// replaces whatever step was in progress.
							if (dialog!=null) {
								dialog.dismiss();
								dialog=null;
							}
							dialog = new Dialog(DriverActivity.this, R.style.MyDialogTheme);
							dialog.setContentView(R.layout.dialog_drop);
							dialog.setCancelable(false);
							TextView tv_reason=(TextView) dialog.findViewById(R.id.tv_reason);
							tv_reason.setText("原因: "+remark);
							final String desc="原因: "+remark;
							
							Button bt_drop_yes=(Button) dialog.findViewById(R.id.bt_drop_yes);
							bt_drop_yes.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
									dialog=null;
									// Records a driver cancellation with status 1 and the server's
									// remark as the description.
									toMain(0,1,desc);
								}
							});
							dialog.show();
						}
					}
				}
			}
		}
	}
	
	class MyLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// Every fix updates the shared passenger position read by move, paintCar and the
			// tracking timer.
			MyApplication.userEntity.setLatitude(location.getLatitude());
			MyApplication.userEntity.setLongitude(location.getLongitude());
			// 指定定位数据来自外部
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()) // 设置的精度
					.direction(degree) // 设定位置的方向
					.latitude(location.getLatitude()) // 设置纬度
					.longitude(location.getLongitude()) // 设置   经度
					.build();
			mBaiduMap.setMyLocationData(locData);
			// Re-targets the proximity alert on each fix, so it follows the car's latest position
			// rather than where it was first drawn.
			mNotifyer.SetNotifyLocation(carEntity.getLt(), carEntity.getLg(), 200, "bd09ll");//4个参数代表要位置提醒的点的坐标，具体含义依次为：纬度，经度，距离范围，坐标系类型(gcj02,gps,bd09,bd09ll)
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}
	
	public class NotifyLister extends BDNotifyListener{
		@Override
		public void onNotify(BDLocation mlocation, float distance) {
		}
	}
}
