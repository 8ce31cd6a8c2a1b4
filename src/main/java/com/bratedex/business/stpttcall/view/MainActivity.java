/*
 * Shows a Baidu map for ordering a taxi, where the point under the map centre is the pickup point:
 * each time the map stops moving, the centre is reverse-geocoded into the pickup fields of
 * MyApplication.newOrderEntity, nearby cars are requested and the markers are redrawn. A Timer
 * also polls for nearby cars every 10 seconds, converting the centre to WGS84 first. Broadcasts on
 * Const.ACTION_MAIN carry a status code that MainReceiver turns into a car list, a
 * waiting-for-driver screen, a toast or an update prompt. Choosing a destination starts a
 * driving-route search whose distance sets the fare text and reveals the call button. The
 * Handler's message codes tie timed steps together: 0 ends the double-back exit window, 1 drops
 * the car-count bubble and 2 re-enables the call button.
 */
package com.bratedex.business.stpttcall.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.biz.CallTaxiBiz;
import com.bratedex.business.stpttcall.biz.PositionBiz;
import com.bratedex.business.stpttcall.biz.TaxiBiz;
import com.bratedex.business.stpttcall.biz.UpdateBiz;
import com.bratedex.business.stpttcall.entity.AddressEntity;
import com.bratedex.business.stpttcall.entity.CarEntity;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;
import com.bratedex.business.stpttcall.utils.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main map screen. Order data is kept in the global MyApplication.newOrderEntity, and the user's
 * last location is kept in MyApplication.userEntity, so other screens see the same values.
 */
public class MainActivity extends BaseActivity {

	private ImageView iv_reduce, iv_return, imageView1;
	private Button bt_calltaxi;
	private LinearLayout ll_1, ll_2, ll_price1, ll_price2;
	private TextView tv_origin1, tv_origin2, tv_finish1, tv_finish2, tv_price1,
			tv_price2, tv_time,textView1;

	// 地图
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private RoutePlanSearch routePlanSearch;
	/**
	 * isGuide says whether first-use guide dialogs are still due. isExit is true during the
	 * 2-second window after one back press. isCall becomes true once a destination is chosen. flag
	 * makes paintCar show the car-count bubble.
	 */
	private boolean isGuide = true, isExit = false, isCall = false,
			flag = true;

	/**
	 * Last fare estimate in whole yuan, set by the driving-route callback.
	 */
	private int price = 0;
	private Timer timer = null;

	private String d = "现在", h = "", m = "";

	private float degree = 0;

	/**
	 * Nearby cars from the last STATUS_GET_CAR broadcast. paintCar draws one rotated marker per
	 * entry.
	 */
	private ArrayList<CarEntity> carList = new ArrayList<CarEntity>();

	/**
	 * Current map centre in bd09ll coordinates, and so the pickup point. It starts at 0,0 until
	 * the first map-status change sets it. The timer thread also reads it.
	 */
	private LatLng mCarLatLng = new LatLng(0, 0);

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Receives location fixes from mLocClient. It updates the user's position and the city that
	 * setPrice needs.
	 */
	private MyLocationListener myListener = new MyLocationListener();
	// 是否首次定位
	boolean isFirstLoc = true;

	/**
	 * Location layer settings applied in setViews: normal mode with a custom marker image.
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	private SensorManager sensorManager;// 传感器管理器
	private ObjectAnimator animator;// 动画支持

	private MainReceiver mainReceiver;// 广播接收器

	private List<String> date, hour, minute;// 时间选择
	/**
	 * Shared by the GPS prompt, the guide dialogs and the user menu. Each one overwrites it, and
	 * some null it again on dismiss.
	 */
	private Dialog dialog;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 获取是否需要显示引导的bool变量，默认是true
		sharedPreferences = getSharedPreferences(Const.SHARED,
				MODE_PRIVATE);
		// Defaults to true, so the guide dialogs show until guideCall stores false.
		isGuide = sharedPreferences.getBoolean("stpttcall_isGuide", true);

		// setData must run before anything reads newOrderEntity's speak field, because it resets
		// that field to empty.
		setData();
		setViews();

		mainReceiver = new MainReceiver();
		// Registered for the life of the activity and unregistered in onDestroy.
		registerReceiver(mainReceiver, new IntentFilter(Const.ACTION_MAIN));
		// 程序打开第一次检测gps是否打开
		if (MyApplication.isFirst) {
			MyApplication.isFirst = false;
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (!locationManager
					.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
				// Modal GPS prompt. Both buttons dismiss it before showing the main guide, so the
				// two dialogs never stack on the shared dialog field.
				dialog = new Dialog(this, R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_gps);
				dialog.setCancelable(false);
				Button bt_gps_no = (Button) dialog.findViewById(R.id.bt_gps_no);
				Button bt_gps_yes = (Button) dialog
						.findViewById(R.id.bt_gps_yes);
				bt_gps_no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
						if (isGuide) {
							guideMain();
						}
					}
				});
				bt_gps_yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						dialog.dismiss();
						dialog = null;
						if (isGuide) {
							guideMain();
						}
					}
				});
				dialog.show();

			} else {
				if (isGuide) {
					guideMain();
				}
			}

			// 联网请求，检测软件是否有新版本
			UpdateBiz biz = new UpdateBiz(this, 0);
			// The outcome comes back as a Const.STATUS_UPDATE broadcast, which MainReceiver
			// handles by showing the update dialog.
			biz.checkHaveNewVersion();
			Log.i("ceshi", "biz");
		}

	}

	/**
	 * Shows the non-cancelable main-screen guide. Tapping its image is the only way to close it.
	 */
	private void guideMain() {
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_guide_main);
		dialog.setCancelable(false);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		});
		dialog.show();
	}

	/**
	 * Shows the call-screen guide and first stores isGuide as false, so neither guide appears on
	 * later launches.
	 */
	private void guideCall() {
		isGuide = false;
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("stpttcall_isGuide", isGuide);
		// commit writes synchronously, so the flag is saved before the dialog appears.
		editor.commit();
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_guide_call);
		dialog.setCancelable(false);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		});
		dialog.show();
	}

	/**
	 * 初始化时间选择的数据
	 */
	private void setData() {
		// These lists are filled here but are not read anywhere in this class.
		date = new ArrayList<String>();
		hour = new ArrayList<String>();
		minute = new ArrayList<String>();

		date.add("明天");
		date.add("后天");
		date.add("现在");
		date.add("今天");
		hour.add("--");
		minute.add("--");
		// Clears the remark text sent with a taxi call, so a new screen starts without an old
		// remark.
		MyApplication.newOrderEntity.setSpeak("");
	}

	/**
	 * 对界面上的控件进行初始化，设置监听等操作
	 */
	private void setViews() {
		// 获取系统的手机传感器
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_price1 = (LinearLayout) findViewById(R.id.ll_price1);
		ll_price2 = (LinearLayout) findViewById(R.id.ll_price2);
		tv_origin1 = (TextView) findViewById(R.id.tv_origin1);
		tv_origin2 = (TextView) findViewById(R.id.tv_origin2);
		tv_finish1 = (TextView) findViewById(R.id.tv_finish1);
		tv_finish2 = (TextView) findViewById(R.id.tv_finish2);
		tv_price1 = (TextView) findViewById(R.id.tv_price1);
		tv_price2 = (TextView) findViewById(R.id.tv_price2);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
		bt_calltaxi = (Button) findViewById(R.id.bt_calltaxi);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1 = (TextView) findViewById(R.id.textView1);

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		// Built-in scale and zoom controls are hidden.
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.my_position_bg);
		// The second argument turns on direction display, so the degree from the orientation
		// sensor rotates the location marker.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));

		// 设置地图放大等级
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(17).build()));

		// 对地图状态进行设置监听
		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
					// 地图状态开始改变。
					@Override
					public void onMapStatusChangeStart(MapStatus arg0) {
					}

					// 地图状态改变结束。
					@Override
					public void onMapStatusChangeFinish(MapStatus arg0) {
						// Starts from an empty map each time. paintCar clears the map again and
						// redraws the centre marker and the cars.
						mBaiduMap.clear();

						// The centre is updated only when the status has a target; otherwise the
						// previous centre is kept.
						if (arg0.target != null) {
							mCarLatLng = arg0.target;
						}
						PositionBiz biz = new PositionBiz();
						// Unlike the timer, this request passes bd09ll coordinates unchanged,
						// longitude first.
						biz.list(MainActivity.this,
								MyApplication.newOrderEntity.getAccount(),
								mCarLatLng.longitude, mCarLatLng.latitude);
						// Re-arms the car-count bubble, so every pan shows it for about 10 seconds
						// until handler message 1 clears flag.
						flag = true;
						paintCar();
						// A new GeoCoder is made for each map-status change, and its listener
						// writes the pickup fields when the result arrives.
						GeoCoder mSearch = GeoCoder.newInstance();
						OnGetGeoCoderResultListener geoCoder = new OnGetGeoCoderResultListener() {

							@Override
							public void onGetGeoCodeResult(GeoCodeResult arg0) {
							}

							@Override
							public void onGetReverseGeoCodeResult(
									ReverseGeoCodeResult arg0) {
								Log.i("ceshi", "地理编码:"
										+ Thread.currentThread().getName());
								if (arg0 == null || arg0.getPoiList() == null) {
									return;
								}
								// Uses the first non-null POI near the centre. If there are none,
								// the pickup text and coordinates keep their old values.
								List<PoiInfo> p = arg0.getPoiList();
								PoiInfo poiInfo = null;
								for (PoiInfo mPoiInfo : p) {
									if (mPoiInfo != null) {
										poiInfo = mPoiInfo;
										break;
									}
								}

								if (poiInfo != null) {
									String name = poiInfo.name;
									tv_origin1.setText(name);
									tv_origin2.setText(name);
									MyApplication.newOrderEntity.setSrcname(name);
									MyApplication.newOrderEntity.setSrcaddr(poiInfo.address);
									LatLng lalg = poiInfo.location;
									// The pickup coordinates come from the POI's location, not
									// from the map centre, so they can differ slightly from
									// mCarLatLng.
									MyApplication.newOrderEntity.setSrclg(lalg.longitude);
									MyApplication.newOrderEntity.setSrclt(lalg.latitude);
								}

							}
						};
						mSearch.setOnGetGeoCodeResultListener(geoCoder);
						mSearch.reverseGeoCode((new ReverseGeoCodeOption())
								.location(mCarLatLng));

					}

					// 地图状态正在改变。
					@Override
					public void onMapStatusChange(MapStatus arg0) {
					}
				});

		// One search object serves every fare estimate made by setPrice. It is destroyed in
		// onDestroy.
		routePlanSearch = RoutePlanSearch.newInstance();
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				// A failed or empty search shows the unknown label in both fare views, one for
				// each layout, instead of a price.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					tv_price1.setText("未知");
					tv_price2.setText("未知");
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					Log.i("ceshi", "NO_ERROR");
					// Only the first route line is priced.
					DrivingRouteLine route = result.getRouteLines().get(0);
					int distance = route.getDistance();
					// The base fare is 5 yuan for up to 2000 m, plus one yuan for each whole 550 m
					// beyond that, using integer division. For 5300 m: (5300 - 2000) / 550 = 6, so
					// the fare is 11 yuan. For 2549 m: 549 / 550 = 0, so the fare is 5 yuan.
					if (distance > 2000) {
						price = (distance - 2000) / 550 + 5;
					} else {
						price = 5;
					}
					tv_price1.setText(price + " 元");
					tv_price2.setText(price + " 元");
				}
			}

			@Override
			public void onGetBikingRouteResult(BikingRouteResult arg0) {
			}
		};

		// 设置路线规划结果监听
		routePlanSearch.setOnGetRoutePlanResultListener(listener);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes come in bd09ll, the same coordinate system as the map, so they can be drawn
		// without conversion. A fix is requested every 1000 ms.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationPoiList(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// Polls for nearby cars at once and then every 10000 ms on the Timer's own thread until
		// onDestroy cancels it.
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				Log.i("ceshi", "获取附近车辆坐标");
				TaxiBiz taxiBiz = new TaxiBiz(MainActivity.this);
				// The map centre is converted from bd09ll to WGS84 before the request. Note the
				// latitude-first order here and the longitude-first order in the position call.
				GpsEntity gpsEntity = ChangeGps.bd09Towgs84(
						mCarLatLng.latitude, mCarLatLng.longitude);
				taxiBiz.position(MyApplication.newOrderEntity.getAccount(),
						gpsEntity.getLongitude(), gpsEntity.getLatitude());
			}
		}, 0, 10000);

	}

	/**
	 * Redraws the whole overlay: the pickup marker at mCarLatLng, an optional bubble with the
	 * number of cars, and one taxi marker per carList entry. It is called after map moves, after
	 * car broadcasts and by handler message 1.
	 */
	public void paintCar() {
		mBaiduMap.clear();
		OverlayOptions options = new MarkerOptions().position(mCarLatLng).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.bytaxi_position));
		mBaiduMap.addOverlay(options);

        if(flag) {
			// Schedules message 1, which sets flag to false and repaints without the bubble. Each
			// bubble paint queues one more such message.
			handler.sendEmptyMessageDelayed(1, 10000);
			View v = View.inflate(this, R.layout.hint, null);
			TextView textView1 = (TextView) v.findViewById(R.id.textView1);
			textView1.setText("当前附近有");
			TextView textView2 = (TextView) v.findViewById(R.id.textView2);
			// The bubble shows the size of carList at paint time. It can be the old count until
			// the next STATUS_GET_CAR broadcast repaints.
			textView2.setText(carList.size() + "");
			TextView textView3 = (TextView) v.findViewById(R.id.textView3);
			textView3.setText("辆车");
			InfoWindow mInfoWindow = new InfoWindow(v, mCarLatLng, -47);
			mBaiduMap.showInfoWindow(mInfoWindow);
			}

		Log.i("ceshi", carList.size() + "辆车");
		if (carList == null || carList.size() <= 0) {
			return;
		}

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.taxi);
		for (CarEntity carEntity : carList) {
			// CarEntity stores latitude in getLt and longitude in getLg. Markers are rotated by
			// the car's direction value.
			LatLng ll = new LatLng(carEntity.getLt(), carEntity.getLg());
			options = new MarkerOptions().rotate((float) carEntity
					.getDirection()).position(ll).icon(bitmap);
			mBaiduMap.addOverlay(options);
			Log.i("ceshi", "车，经度：" + carEntity.getLg() + " ，纬度："
					+ carEntity.getLt());
		}

	}

	/**
	 * Only runs after a destination has been chosen. It searches by city and by the place names
	 * shown in the text views, not by the stored coordinates, and the result is priced in the
	 * route listener.
	 */
	private void setPrice() {
		if (isCall) {
			PlanNode stNode = PlanNode.withCityNameAndPlaceName(
					MyApplication.newOrderEntity.getCity(), tv_origin1.getText().toString());
			PlanNode enNode = PlanNode.withCityNameAndPlaceName(
					MyApplication.newOrderEntity.getCity(), tv_finish1.getText()
							.toString());

			routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
		}
	}

	/**
	 * 设置动态动画的方法
	 * 
	 * @param v
	 *            ：动画针对的控件
	 * @param orientation
	 *            ：针对的方向
	 * @param x
	 *            ：第一个值
	 * @param y
	 *            ：第二个值
	 */
	public void setObjAnimator(View v, String orientation, float x, float y) {
		// Animates from the view's current translation through x to y in 10 ms, so the view in
		// effect jumps to y. For example, iv_add with the call button hidden moves iv_return to
		// -206. Orientations other than the two named start from 0.
		float crurentTranslation = 0;
		if ("translationX".equals(orientation)) {
			crurentTranslation = v.getTranslationX();
		}
		if ("translationY".equals(orientation)) {
			crurentTranslation = v.getTranslationY();
		}
		animator = ObjectAnimator.ofFloat(v, orientation, crurentTranslation,
				x, y);
		animator.setDuration(10);
		animator.start();
	}

	/**
	 * Click dispatcher for the screen's views. Request code 100 picks the pickup address and 200
	 * picks the destination, and onActivityResult tells them apart by that code.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.bt_user:
			dialog = new Dialog(this, R.style.MyDialogTheme);
			dialog.setContentView(R.layout.dialog_user);
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.anim.dialog_user_in);
			// Zero padding with WRAP_CONTENT width, MATCH_PARENT height and left gravity makes the
			// user menu a full-height panel on the left edge.
			window.getDecorView().setPadding(0, 0, 0, 0);
			LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			window.setAttributes(layoutParams);
			window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			LinearLayout ll_user = (LinearLayout) dialog
					.findViewById(R.id.ll_user);
			LinearLayout ll_order = (LinearLayout) dialog
					.findViewById(R.id.ll_order);
			LinearLayout ll_blacklist = (LinearLayout) dialog
					.findViewById(R.id.ll_blacklist);
			LinearLayout ll_setting = (LinearLayout) dialog
					.findViewById(R.id.ll_setting);
			TextView tv_account = (TextView) dialog
					.findViewById(R.id.tv_userNumber);
			String str = MyApplication.newOrderEntity.getAccount();
			// Masks the middle of the account: "abcdefghijk" becomes "abc****hijk", which keeps
			// characters 0–2 and everything from index 7 on.
			tv_account.setText(str.substring(0, 3) + "****"
					+ str.substring(7));
			// 用户账号
			ll_user.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							UserActivity.class));
				}
			});
			// 我的订单
			ll_order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							MyOrderActivity.class));
				}
			});
			// 黑名单
			ll_blacklist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							BlacklistActivity.class));
				}
			});
			// 设置
			ll_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							SettingActivity.class));
				}
			});
			dialog.show();

			break;
		case R.id.tv_origin1:
			Intent intent1 = new Intent(this, OftenAddrOpiActivity.class);
			intent1.putExtra("index", 0);
			startActivityForResult(intent1, 100);
			break;
		case R.id.tv_finish1:
			Intent intent2 = new Intent(this, OftenAddrOpiActivity.class);
			intent2.putExtra("index", 0);
			startActivityForResult(intent2, 200);
			break;
		case R.id.iv_add:
			// Switches from the compact layout ll_1 to the expanded ll_2 and shifts iv_return up
			// by an amount that depends on whether the call button is showing.
			ll_1.setVisibility(View.GONE);
			ll_2.setVisibility(View.VISIBLE);
			iv_reduce.setVisibility(View.VISIBLE);
			if (View.GONE == bt_calltaxi.getVisibility()) {
				setObjAnimator(iv_return, "translationY", -103, -206);
			} else {
				setObjAnimator(iv_return, "translationY", -211, -422);
			}
			break;
		case R.id.iv_return:
			move();
			break;
		case R.id.tv_origin2:
			Intent intent3 = new Intent(this, OftenAddrOpiActivity.class);
			intent3.putExtra("index", 0);
			startActivityForResult(intent3, 100);
			break;
		case R.id.tv_finish2:
			Intent intent4 = new Intent(this, OftenAddrOpiActivity.class);
			intent4.putExtra("index", 0);
			startActivityForResult(intent4, 200);
			break;
		case R.id.ll_speak:
			Intent intent5 = new Intent(this, FeedbackActivity.class);
			intent5.putExtra("index", 1);
			startActivity(intent5);
			break;
		// Reverses iv_add: back to the compact layout, with iv_return moved to the offset that
		// matches the call button's visibility.
		case R.id.iv_reduce:
			ll_1.setVisibility(View.VISIBLE);
			ll_2.setVisibility(View.GONE);
			iv_reduce.setVisibility(View.GONE);
			if (View.GONE == bt_calltaxi.getVisibility()) {
				setObjAnimator(iv_return, "translationY", 0, 0);
			} else {
				setObjAnimator(iv_return, "translationY", -108, -216);
			}
			break;
		case R.id.bt_calltaxi:
			// Blocks repeat calls. Handler message 2 re-enables the button after 5 seconds,
			// whatever the outcome, and MainReceiver reports the result.
			bt_calltaxi.setEnabled(false);
			handler.sendEmptyMessageDelayed(2, 5000);
			CallTaxiBiz biz = new CallTaxiBiz();
			// The caller account comes from userEntity, while addresses, coordinates, type and
			// remark come from newOrderEntity, as filled by geocoding, location fixes and
			// onActivityResult.
			biz.call(this, MyApplication.userEntity.getAccount(),
					MyApplication.newOrderEntity.getDstaddr(),
					MyApplication.newOrderEntity.getDstlg(),
					MyApplication.newOrderEntity.getDstlt(),
					MyApplication.newOrderEntity.getSrcaddr(),
					MyApplication.newOrderEntity.getSrclg(),
					MyApplication.newOrderEntity.getSrclt(),
					MyApplication.newOrderEntity.getType(),
					MyApplication.newOrderEntity.getSpeak());
			Log.i("ceshi", MyApplication.newOrderEntity.toString());
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local flag hides the field of the same name and is only the return value.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2 seconds exits the app. Otherwise message 0 resets
			// isExit after 2 seconds.
			if (isExit) {
				MyApplication.instance.exit();
			} else {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with code 0 that carry data are used.
		if (resultCode != 0 || data == null) {
			return;
		}
		if (requestCode == 100) {
			AddressEntity addressEntity = (AddressEntity) data
					.getSerializableExtra("entity");
			tv_origin1.setText(addressEntity.getName());
			tv_origin2.setText(addressEntity.getName());
			MyApplication.newOrderEntity.setSrcname(addressEntity.getName());
			MyApplication.newOrderEntity.setSrcaddr(addressEntity.getAddress());
			MyApplication.newOrderEntity.setSrclg(addressEntity.getLng());
			MyApplication.newOrderEntity.setSrclt(addressEntity.getLat());
		}
		if (requestCode == 200) {
			// Choosing a destination enables setPrice and moves the screen into calling mode: the
			// call button shows, imageView1 is replaced by textView1, and the address panels shift
			// up.
			isCall = true;
			AddressEntity addressEntity = (AddressEntity) data
					.getSerializableExtra("entity");
			tv_finish1.setText(addressEntity.getName());
			tv_finish2.setText(addressEntity.getName());
			MyApplication.newOrderEntity.setDstname(addressEntity.getName());
			MyApplication.newOrderEntity.setDstaddr(addressEntity.getAddress());
			MyApplication.newOrderEntity.setDstlg(addressEntity.getLng());
			MyApplication.newOrderEntity.setDstlt(addressEntity.getLat());
			setPrice();
			
			bt_calltaxi.setVisibility(View.VISIBLE);
			imageView1.setVisibility(View.GONE);
			textView1.setVisibility(View.VISIBLE);
			setObjAnimator(ll_1, "translationY", -57, -114);
			setObjAnimator(ll_2, "translationY", -57, -114);
			setObjAnimator(iv_reduce, "translationY", -57, -114);
			// The offset for iv_return depends on which address layout is open, so it lines up in
			// both ll_1 and ll_2.
			if (View.GONE == ll_1.getVisibility()) {
				setObjAnimator(iv_return, "translationY", -211, -422);
			} else {
				setObjAnimator(iv_return, "translationY", -108, -216);
			}

			if (isGuide) {
				guideCall();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// mMapView is set to null after being destroyed, so later location fixes return early in
		// MyLocationListener. Handler messages and the timer are stopped so paintCar cannot run on
		// a destroyed map.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		routePlanSearch.destroy();
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		timer = null;
		unregisterReceiver(mainReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The orientation listener is registered only while the activity is in the foreground and
		// removed in onPause.
		mMapView.onResume();
		// 为系统的方向传感器注册监听器
		sensorManager.registerListener(sensorEventListener, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// 取消注册传感器监听
		sensorManager.unregisterListener(sensorEventListener);
		super.onPause();
	}

	/**
	 * Moves the map back to the user's last recorded fix at zoom 17. The resulting status change
	 * then resets the pickup point to that spot.
	 */
	public void move() {
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(
						MyApplication.userEntity.getLatitude(),
						MyApplication.userEntity.getLongitude()), 17);
		if (mBaiduMap != null) {
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Turns status broadcasts into UI actions. Each status is checked on its own, and a status
	 * that matches none of them does nothing.
	 */
	class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int status = intent.getIntExtra("data", -1);
			// A successful call is spoken aloud, stamped with the current time in yyyy-MM-dd HH:mm
			// form, and followed by the waiting screen.
			if (status == Const.STATUS_OK) {
				MyApplication.instance.speak("呼叫成功，请等待司机接单");
				Date curTime = new Date();// 获取当前时间
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String timeStr = formatter.format(curTime);
				MyApplication.newOrderEntity.setTime(timeStr);

				Intent wait = new Intent(MainActivity.this,
						WaitOrderActivity.class);
				wait.putExtra("wait", true);
				startActivity(wait);
			}
			// Status 200 shows the server-supplied desc text as a toast.
			if (status == 200) {
				String desc = intent.getStringExtra("desc");
				Toast.makeText(MainActivity.this, desc, Toast.LENGTH_SHORT)
						.show();
			}
			if (status == Const.STATUS_CONNECT_FAILURE) {
				Toast.makeText(MainActivity.this, "呼叫出租车失败", Toast.LENGTH_SHORT)
						.show();
			}
			if (status == Const.STATUS_GET_CAR) {
				// With flag false the car list is emptied, so only the pickup marker stays. In
				// both cases the map is repainted.
				boolean flag = intent.getBooleanExtra("flag", false);
				if (flag) {
					carList = (ArrayList<CarEntity>) intent
							.getSerializableExtra("car");
				} else {
					carList.clear();
				}
				paintCar();
			}
			// 检测新版本返回的状态
			if (status == Const.STATUS_UPDATE) {
				String oldVersion = intent.getStringExtra("oldVersion");
				String newVersion = intent.getStringExtra("newVersion");
				// This local dialog is separate from the field, so it does not replace a guide or
				// menu dialog held there.
				final Dialog dialog = new Dialog(MainActivity.this,
						R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_updata);
				dialog.setCancelable(false);
				TextView textView1 = (TextView) dialog
						.findViewById(R.id.textView1);
				textView1.setText("检测到新版本，" + MyApplication.appName + " "
						+ newVersion);
				TextView textView2 = (TextView) dialog
						.findViewById(R.id.textView2);
				textView2.setText("当前版本号: " + oldVersion);
				Button bt_updata_yes = (Button) dialog
						.findViewById(R.id.bt_updata_yes);
				Button bt_updata_no = (Button) dialog
						.findViewById(R.id.bt_updata_no);
				bt_updata_yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								UpdateManagerActivity.class);
						intent.putExtra("AppName", MyApplication.appName);
						intent.putExtra("DownLoadUrl", MyApplication.updateUrl);
						startActivity(intent);
						dialog.dismiss();
					}
				});
				bt_updata_no.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * 位置更新的监听器
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不再处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The city is stored on every fix because setPrice builds its route nodes from it.
			MyApplication.newOrderEntity.setCity(location.getCity());
			MyApplication.userEntity.setLatitude(location.getLatitude());
			MyApplication.userEntity.setLongitude(location.getLongitude());
			// The heading comes from the orientation sensor's degree, not from the location fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(degree)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix recenters the map. After that the user can pan freely without
			// being pulled back.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}

	/**
	 * Created on the main thread, so every case runs on the UI thread and can change views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isExit = false;
				break;
			case 1:
				flag = false;
				paintCar();
				break;
			case 2:
				bt_calltaxi.setEnabled(true);
				break;
			}
		}
	};
	/*** 传感器监听 */
	SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {

			// 方向传感器数据
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				// values[0] of the orientation sensor is the azimuth in degrees, which is stored
				// for the next location fix.
				degree = event.values[0];
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

}
