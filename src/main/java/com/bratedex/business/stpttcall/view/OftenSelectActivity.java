/*
 * Lets the user pick an address by typing in the search field. Each text change sends a keyword
 * suggestion query limited to the city shown in tv_city. Each suggestion in that city that has a
 * point is reverse-geocoded, and the results collect into list_input; every geocode reply posts
 * message 0 to the handler, which rebuilds the adapter. Tapping a row returns its coordinates and
 * finishes, and tapping the city opens CityActivity under request code 102, whose reply replaces
 * tv_city. The suggestion search is created in setViews and destroyed in onDestroy.
 */
package com.bratedex.business.stpttcall.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.AddressAdapter;
import com.bratedex.business.stpttcall.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class OftenSelectActivity extends BaseActivity implements
		TextWatcher {

	/**
	 * Never reassigned, so a picked address is always returned with result code 0.
	 */
	private int resultCode = 0;
	
	private EditText et_address;
	private TextView tv_city;

	private ListView listView;
	private AddressAdapter adapter;
	/**
	 * Replaced on each suggestion reply; the handler builds the adapter from whichever list this
	 * field holds when the message arrives.
	 */
	private List<AddressEntity> list_input;

	private SuggestionSearch mSuggestionSearch = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_often_select);
		
		setViews();
		setListener();
	}

	private void setViews() {
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText(MyApplication.newOrderEntity.getCity());
		
		et_address = (EditText) findViewById(R.id.et_address);
		et_address.addTextChangedListener(this);

		listView = (ListView) findViewById(R.id.listView);

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch
				.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
					public void onGetSuggestionResult(
							SuggestionResult result) {
						// Each lookup adds to the list of its own search, not to a newer one.
						final List<AddressEntity> list = list_input = new ArrayList<AddressEntity>();
						// A null reply, or one with no suggestion list, leaves list_input as the
						// new empty list and does not change the list view's visibility.
						if (result == null || result.getAllSuggestions() == null) {
							return;
						}
						listView.setVisibility(View.VISIBLE);
						for(int i=0; i<result.getAllSuggestions().size(); i++){
							final SuggestionResult.SuggestionInfo info = result.getAllSuggestions().get(i);
							// Only suggestions whose city text equals the shown city exactly and
							// that carry a point are resolved; all others are dropped without
							// notifying the handler.
							if (info != null && info.city.equals(tv_city.getText().toString())
									&& info.pt != null){
								// A fresh GeoCoder per matching suggestion, so n matches mean n
								// independent reverse-geocode requests whose replies may arrive in
								// any order, each triggering one adapter rebuild.
								final GeoCoder mSearch = GeoCoder.newInstance();
								mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

									@Override
									public void onGetGeoCodeResult(GeoCodeResult arg0) {
									}

									@Override
									public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
										LatLng ll = info.pt;
										if(result == null || result.getPoiList() == null){
											// With no reply or no POI list, the suggestion's
											// district becomes the address text; with a POI list
											// but an empty address, the suggestion is skipped, yet
											// the handler is still notified below.
											list.add(new AddressEntity(info.key, info.district, ll.longitude, ll.latitude));
										}else{
											String address = result.getAddress();
											if(!TextUtils.isEmpty(address))
												list.add(new AddressEntity(info.key, address, ll.longitude, ll.latitude));
										}
				        				// Sent once per reply, so three matching suggestions cause
				        				// three rebuilds, showing 1, 2 and then 3 rows if the same
				        				// list is still current.
				        				handler.sendEmptyMessage(0);
									}
								});
								mSearch.reverseGeoCode(new ReverseGeoCodeOption()
									    .location(info.pt));
							}
						}
					}
				});
	}

	private void setListener() {
		// 列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The adapter is set only by the handler once a non-empty list arrives, and rows
				// exist only after that, so a tap always has an adapter to read from.
				AddressEntity entity = (AddressEntity) adapter.getItem(position);
				// Latitude goes under "lt" and longitude under "lg" for the screen that started
				// this one.
				intent.putExtra("lt", entity.getLat());
				intent.putExtra("lg", entity.getLng());
				setResult(resultCode, intent);
				finish();
			}
		});
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			Intent intent = new Intent(OftenSelectActivity.this, CityActivity.class);
			intent.putExtra("city", tv_city.getText().toString());
			// Request code 102 is matched in onActivityResult to take the chosen city back.
			startActivityForResult(intent, 102);
			break;
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with data is accepted; the new city filters later suggestion queries,
		// but the rows already shown are not refetched.
		if(resultCode == 0 && data != null){
			//选择城市回调
			if(requestCode == 102){
				tv_city.setText(data.getStringExtra("city"));
			}
		}
	}
	
	
	
	/*
	 * 输入事件处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty list leaves the previous adapter and its rows in place.
				if(list_input.size() > 0){
					adapter = new AddressAdapter(OftenSelectActivity.this, list_input);
					listView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSuggestionSearch.destroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field hides the list instead of querying; any other text, even just spaces,
		// is sent untrimmed together with the current city.
		if(TextUtils.isEmpty(et_address.getText().toString())){
			listView.setVisibility(View.GONE);
		}else{
			mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(et_address.getText().toString()).city(tv_city.getText().toString()));
		}
	}
	
}
