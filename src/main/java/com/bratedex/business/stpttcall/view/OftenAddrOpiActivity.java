/*
 * Map screen that lets the user pick a place and returns it to the caller as an AddressEntity.
 * Each time the map settles, and once at start on the user's position, a marker is placed at the
 * centre and a reverse geocode is sent. Its POI results are turned into a list, and the handler
 * binds that list on the main thread. Tapping a row selects it and marks it on the map, confirming
 * returns that row, and the search button opens another screen whose coordinates recentre the map.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.AddressAdapter;
import com.bratedex.business.stpttcall.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class OftenAddrOpiActivity extends Activity{
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch;
	private ListView lv_address;
	private AddressAdapter adapter;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private List<AddressEntity> list;
	/**
	 * Sent back with every confirmed pick; the caller only accepts results whose code is 0.
	 */
	private int resultCode = 0;
	private AddressEntity entity;
	/**
	 * Taken from the launching intent, default 0; it chooses which search screen the search button
	 * opens.
	 */
	private int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_often_addr_opi);
		setViews();
	}
	private void setViews(){
		index = getIntent().getIntExtra("index", 0);
		lv_address = (ListView) findViewById(R.id.lv_address);
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// entity is set only here, so confirming needs a tapped row. A map move drops it
				// along with the list it was tapped in.
				entity = (AddressEntity) adapter.getItem(position);
				adapter.setSelectPosition(position);
				adapter.notifyDataSetInvalidated();
				//构建Marker图标
				double latitude = entity.getLat();
	            double longitude = entity.getLng();
				// Tapping a row moves only the marker, not the camera, so no status change fires
				// and the selected entity survives; clear() first removes the centre marker so
				// only one marker shows.
				LatLng point = new LatLng(latitude, longitude);
				BitmapDescriptor bitmap = BitmapDescriptorFactory
				    .fromResource(R.drawable.bytaxi_position);
				//构建MarkerOption，用于在地图上添加Marker
				OverlayOptions option = new MarkerOptions()
				    .position(point)
				    .icon(bitmap);
				//在地图上添加Marker，并显示
				mBaiduMap.clear();
				mBaiduMap.addOverlay(option);
			}
		});
		// 地址检索模块，初始化
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {// 百度地图解码结果
				Log.i("ceshi", "地理编码:" +Thread.currentThread().getName());
				// A missing result or POI list leaves the previous list and adapter as they were.
				if (result == null || result.getPoiList() == null) {
					return;
				}
				// Each result builds a new list and replaces the field, and the handler binds
				// whatever list the field holds when it runs.
				list = new ArrayList<AddressEntity>();
				List<PoiInfo> poiInfos = result.getPoiList();
				for(PoiInfo info:poiInfos){
					// POIs with no location or an empty address are skipped. Three POIs with one
					// blank address give two rows.
					if(info!=null&&info.location!=null){
						if(!TextUtils.isEmpty(info.address)){
							list.add(new AddressEntity(info.name, info.address, info.location.longitude, info.location.latitude));
						}
					}
				}
				// The list is bound by the handler instead of here; the thread name logged above
				// shows which thread delivered this callback.
				handler.sendEmptyMessage(0);
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showScaleControl(false);// 隐藏比例尺控件
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置为普通地图
		// 地图缩放级别 聚焦显示
		MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				//构建Marker图标
				double latitude = arg0.target.latitude;
	            double longitude = arg0.target.longitude;
				final LatLng point = new LatLng(latitude, longitude);
				BitmapDescriptor bitmap = BitmapDescriptorFactory
				    .fromResource(R.drawable.bytaxi_position);
				//构建MarkerOption，用于在地图上添加Marker
				OverlayOptions option = new MarkerOptions()
				    .position(point)
				    .icon(bitmap);
				//在地图上添加Marker，并显示
				mBaiduMap.clear();
				mBaiduMap.addOverlay(option);
				// Every finished pan or zoom moves the marker to the new centre and starts a new
				// search. The result replaces the list and drops the row highlight, so the tapped
				// place is no longer the choice.
				entity = null;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));//执行地理编码
			}
			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
		// 设置地图中心为当前位置地址
		LatLng latLng = new LatLng(MyApplication.userEntity.getLatitude(), MyApplication.userEntity.getLongitude());
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng,17);
		if (mBaiduMap != null) {
			mBaiduMap.animateMapStatus(u);
		}
		//构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
		    .fromResource(R.drawable.bytaxi_position);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
		    .position(latLng)
		    .icon(bitmap);
		//在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));//执行地理编码
	}
	/**
	 * Created as a field while the activity is built, so its messages run on the main thread;
	 * message 0 rebinds the list view to a new adapter over the latest list.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter = new AddressAdapter(OftenAddrOpiActivity.this, list);
				lv_address.setAdapter(adapter);
				break;

			default:
				break;
			}
		};
	};
	public void doClick(View view){
		switch (view.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_confirm:
			// entity is non-null only after a row tap that no later map move has cleared.
			if(entity==null){
				Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", entity);
				intent.putExtras(bundle);
				// The entity goes in under "entity", which is the key the caller reads.
				setResult(resultCode, intent);
				finish();
			}
			break;
		case R.id.ib_search:
			// 0 opens AddressActivity and 1 opens OftenSelectActivity, both with request code 101
			// so one result branch serves them; any other index does nothing.
			switch (index) {
			case 0:
				Intent intent1 = new Intent(this,AddressActivity.class);
				startActivityForResult(intent1, 101);
				break;
			case 1:
				Intent intent2 = new Intent(this,OftenSelectActivity.class);
				startActivityForResult(intent2, 101);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The map view and geocoder are released before the superclass tears the activity down.
		mMapView.onDestroy();
		mSearch.destroy();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 0&&data!=null){
			if(requestCode == 101){
				// Missing "lt" or "lg" extras default to 0, and the map is then sent to 0,0.
				double lt = data.getDoubleExtra("lt", 0);
				double lg = data.getDoubleExtra("lg", 0);
				LatLng latLng = new LatLng(lt, lg);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng,17);
				if (mBaiduMap != null) {
					mBaiduMap.animateMapStatus(u);
				}
			}
		}
	}
}
