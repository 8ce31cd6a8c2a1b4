/*
 * Lets the user pick a location and returns its coordinates to the calling screen. Saved home and
 * company lists are read from shared preferences under keys prefixed with the current order
 * account. Typing into the search box switches to a second list fed by Baidu place suggestions,
 * and each suggestion is reverse-geocoded into an address before a Handler message redraws that
 * list. The city can be changed through CityActivity with request code 102. A pick from either
 * list finishes the screen with result code 0 and the extras lt and lg.
 */
package com.bratedex.business.stpttcall.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置地址页面
 */
public class AddressActivity extends BaseActivity implements TextWatcher {
	
	/**
	 * Result code sent back with every pick. CityActivity returns the same value 0, which
	 * onActivityResult checks for.
	 */
	private int resultCode = 0;
	private TextView tv_city;							//城市
	private EditText et_address;						//搜索框
	private LinearLayout ll_home;						//家的布局
	private LinearLayout ll_company;					//公司的布局
	private ListView lv_address;						//家和公司数据列表
	private ListView lv_address2;						//输入提示列表
	private AddressAdapter adapter;						//数据适配器
	/**
	 * Replaced by each suggestion reply, and the handler always shows this newest list. Replies
	 * for older keywords that arrive late add to lists that are never displayed.
	 */
	private List<AddressEntity> list_input;				//输入信息
	private ArrayList<AddressEntity> list_home;			//家信息
	private ArrayList<AddressEntity> list_company;		//公司信息
	private SuggestionSearch mSuggestionSearch=null;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		// setData must run first, because setViews calls size() on list_company and setData
		// guarantees it is non-null.
		setData();
		setViews();
		setListener();
	}
	
	private void setData(){
		SharedPreferences sharedPreferences = getSharedPreferences(Const.SHARED,MODE_PRIVATE);
		// The key is the account followed by stpttcall_home, so each account keeps its own list. A
		// missing key yields the empty default and therefore an empty list.
		String home = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount() + "stpttcall_home", "");
		if(TextUtils.isEmpty(home)){
			list_home = new ArrayList<AddressEntity>();
		}else{
			try {
				list_home = (ArrayList<AddressEntity>) SharedUtil.string2object(home);
			} catch (Exception e) {
				e.printStackTrace();
				list_home = new ArrayList<AddressEntity>();
			}
		}
		
		String company = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount() + "stpttcall_company", "");
		if(TextUtils.isEmpty(company)){
			list_company = new ArrayList<AddressEntity>();
		}else{
			try {
				list_company = (ArrayList<AddressEntity>) SharedUtil.string2object(company);
			} catch (Exception e) {
				e.printStackTrace();
				list_company = new ArrayList<AddressEntity>();
			}
		}
	}

	private void setViews(){
		tv_city = (TextView)findViewById(R.id.tv_city);
		et_address = (EditText)findViewById(R.id.et_address);
		et_address.addTextChangedListener(this);
		ll_home = (LinearLayout)findViewById(R.id.ll_home);
		ll_company = (LinearLayout)findViewById(R.id.ll_company);
		lv_address = (ListView)findViewById(R.id.lv_address);
		lv_address2 = (ListView)findViewById(R.id.lv_address2);
		
		tv_city.setText(MyApplication.newOrderEntity.getCity());
		// Company addresses are the initial view. With none saved, lv_address has no adapter until
		// the home entry is chosen.
		if(list_company.size()>0){
			adapter = new AddressAdapter(this, list_company);
			lv_address.setAdapter(adapter);
		}
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
			public void onGetSuggestionResult(SuggestionResult suggestionResult) {
				// Each lookup adds to the list of its own search, not to a newer one.
				final List<AddressEntity> list = list_input = new ArrayList<AddressEntity>();
				if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
					return;
				}
				for(int i = 0;i<suggestionResult.getAllSuggestions().size();i++){
					final SuggestionResult.SuggestionInfo info = suggestionResult.getAllSuggestions().get(i);
					// Only suggestions in the city now shown in tv_city that also carry a
					// coordinate are kept. For each one, a separate GeoCoder asks for the street
					// address of that point.
					if(info != null && info.city.equals(tv_city.getText().toString()) && info.pt != null){
						GeoCoder mSearch = GeoCoder.newInstance();
						mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
							@Override
							public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
								LatLng pt = info.pt;
								// A reply without a POI list, or with an empty address, adds
								// nothing. The message is still sent, so the shown list is
								// refreshed once per reply either way.
								if (result != null && result.getPoiList() != null) {
									String address = result.getAddress();
									if(!TextUtils.isEmpty(address)){
										list.add(new AddressEntity(info.key,address,pt.longitude,pt.latitude));
									}
								}
								handler.sendEmptyMessage(0);
							}
							
							@Override
							public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}
						});
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(info.pt));
					}
				}
			}   
		});	
	}
	
	public void setListener(){
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent();
				AddressEntity addressEntity = (AddressEntity)parent.getItemAtPosition(position);
				// Latitude goes under lt and longitude under lg. Both lists return the same
				// extras, so the caller cannot tell which list was used.
				intent.putExtra("lt", addressEntity.getLat());
				intent.putExtra("lg", addressEntity.getLng());
				setResult(resultCode, intent);
				finish();
			}
		});
		
		lv_address2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent();
				AddressEntity addressEntity = (AddressEntity)parent.getItemAtPosition(position);
				intent.putExtra("lt", addressEntity.getLat());
				intent.putExtra("lg", addressEntity.getLng());
				setResult(resultCode, intent);
				finish();
			}
		});
		
		lv_address2.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any scroll state change hides the soft keyboard so it stops covering the
				// suggestion list.
				imm.hideSoftInputFromWindow(AddressActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
	}
	
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.tv_city:		//修改城市
			Intent intent = new Intent(this,CityActivity.class);
			intent.putExtra("city", tv_city.getText().toString());
			// 102 is the request code onActivityResult matches before copying the returned city
			// name into tv_city.
			startActivityForResult(intent, 102);
			break;
		case R.id.tv_cancel:	//返回
			finish();
			break;
		case R.id.ll_home:		//设置家
			// An empty saved list leaves whichever list was already shown in place.
			if(list_home.size() > 0){
				adapter = new AddressAdapter(this, list_home);
				lv_address.setAdapter(adapter);
			}
			break;
		case R.id.ll_company:	//设置公司
			if(list_company.size() > 0){
				adapter = new AddressAdapter(this, list_company);
				lv_address.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 0 with data counts. CityActivity finishing through its cancel
		// button sets no data, so the city stays unchanged.
		if(resultCode==0&&data!=null){
			if(requestCode==102){
				tv_city.setText(data.getStringExtra("city"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the suggestion search. BaseActivity's onDestroy, called first, removes this
		// screen from MyApplication.listActivity.
		mSuggestionSearch.destroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text brings back the home and company choices. Any other text hides them and sends
		// one suggestion request per edit, limited to the city in tv_city.
		if(TextUtils.isEmpty(et_address.getText().toString())){
			ll_home.setVisibility(View.VISIBLE);
			ll_company.setVisibility(View.VISIBLE);
			lv_address.setVisibility(View.VISIBLE);
			lv_address2.setVisibility(View.GONE);
		}else{
			ll_home.setVisibility(View.GONE);
			ll_company.setVisibility(View.GONE);
			lv_address.setVisibility(View.GONE);
			lv_address2.setVisibility(View.VISIBLE);
			mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(et_address.getText().toString()).city(tv_city.getText().toString()));
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty newest list leaves the previous suggestions on screen, for example when
				// every suggestion for a new keyword was dropped by the city check.
				if(list_input.size()>0){
					adapter = new AddressAdapter(AddressActivity.this, list_input);
					lv_address2.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};
}
