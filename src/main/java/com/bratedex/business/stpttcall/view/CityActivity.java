/*
 * Lets the user pick a city from the list CityData supplies and returns its name under the extra
 * city with result code 0, the value AddressActivity accepts. Each edit of the search box cancels
 * the running SearchListTask, if there is one, and starts a new one. The task filters contactList
 * off the UI thread, and its onPostExecute swaps the adapter and sets inSearchMode. The click
 * handler reads inSearchMode to choose which list the tapped position indexes.
 */
package com.bratedex.business.stpttcall.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.CityAdapter;
import com.bratedex.business.stpttcall.utils.city.CityData;
import com.bratedex.business.stpttcall.utils.city.CityItem;
import com.bratedex.business.stpttcall.utils.city.ContactItemInterface;
import com.bratedex.business.stpttcall.utils.city.ContactListViewImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择页面
 */
public class CityActivity extends BaseActivity implements TextWatcher {

	private int resultCode = 0;
	private EditText et_search;
	private TextView tv_now;
	private ContactListViewImpl listview;
	private String searchString;
	private SearchListTask curSearchTask = null;
	private Object searchLock = new Object();
	List<ContactItemInterface> contactList;
	List<ContactItemInterface> filterList;
	boolean inSearchMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		setViews();
	}
	
	private void setViews(){
		et_search = (EditText)findViewById(R.id.et_search);
		tv_now = (TextView)findViewById(R.id.tv_now);
		
		// Shows the name AddressActivity passed under the extra city.
		tv_now.setText("当前城市:"+getIntent().getStringExtra("city"));
		et_search.addTextChangedListener(this);

		filterList = new ArrayList<ContactItemInterface>();
		contactList = CityData.getSampleContactList();
    	
    	CityAdapter adapter = new CityAdapter(this, R.layout.city_item,contactList);
		listview = (ContactListViewImpl)findViewById(R.id.listview);
		listview.setFastScrollEnabled(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,long id) {
				// Positions refer to filterList while a search is active and to contactList
				// otherwise. Using the wrong list would return a different city.
				List<ContactItemInterface> list = inSearchMode?filterList:contactList;
				Intent intent = new Intent();
				String city = list.get(position).getDisplayInfo();
				// The five entries with a leading # are mapped to the plain city name, so "#上海"
				// returns "上海". Every other entry is returned as displayed.
				if("#北京".equals(city)){
					city = "北京";
				}
				if("#上海".equals(city)){
					city = "上海";
				}
				if("#广州".equals(city)){
					city = "广州";
				}
				if("#深圳".equals(city)){
					city = "深圳";
				}
				if("#武汉".equals(city)){
					city = "武汉";
				}
				intent.putExtra("city", city);
				setResult(resultCode, intent);
				finish();
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any scroll state change hides the soft keyboard.
				imm.hideSoftInputFromWindow(CityActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
	}
	
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed and upper-cased once here so doInBackground can compare it with upper-cased full
		// names; for example, " wu " becomes "WU".
		searchString = et_search.getText().toString().trim().toUpperCase();
		
		if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				curSearchTask.cancel(true);
			} catch (Exception e) {
				Log.i("TAG", "Fail to cancel running search task");

			}

		}
		curSearchTask = new SearchListTask();
		// Starts even for empty text, which makes the task return null and restores the full list.
		curSearchTask.execute(searchString);
	}
	
	/**
	 * Filters into a list of its own; the list on screen and inSearchMode change only on the UI
	 * thread, in onPostExecute, which a cancelled task never reaches.
	 */
	private class SearchListTask extends
    AsyncTask<String, Void, List<ContactItemInterface>> {
		
		@Override
		protected List<ContactItemInterface> doInBackground(String... params) {
			List<ContactItemInterface> filterList = new ArrayList<ContactItemInterface>();
			String substring = params[0];
			
			// Full names are upper-cased before matching but nick names are not, so only the
			// full-name test ignores case. Entries whose nick name is one of the five with a
			// leading # are left out even when they match.
			if (substring.length() > 0) {
				for (ContactItemInterface item : contactList) {
					CityItem contact = (CityItem) item;
					boolean isPinyin = (contact.getFullName()
							.toUpperCase().indexOf(substring) > -1);
					boolean isCity = (contact
							.getNickName().indexOf(substring) > -1);
					if (isPinyin || isCity) {
						String commoncity = contact.getNickName();
						if("#北京".equals(commoncity)||
						   "#上海".equals(commoncity)||
						   "#广州".equals(commoncity)||
						   "#深圳".equals(commoncity)||
						   "#武汉".equals(commoncity)
						  ){
							
						}else{
							filterList.add(item);
						}
					}
				}
				return filterList;
			} else {
				// null, not an empty list, tells onPostExecute to leave search mode. A non-empty
				// query with no match returns an empty list and shows an empty search list.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<ContactItemInterface> result) {
			synchronized (searchLock) {
				// Both branches build a fresh CityAdapter and set search mode on both the adapter
				// and the list view so the two stay in agreement.
				inSearchMode = (result != null);
				if (inSearchMode ) {
					filterList = result;
					CityAdapter adapter = new CityAdapter(CityActivity.this, R.layout.city_item,filterList);
					adapter.setInSearchMode(true);
					listview.setInSearchMode(true);
					listview.setAdapter(adapter);
					
				}else{
					CityAdapter adapter = new CityAdapter(CityActivity.this, R.layout.city_item,contactList);
					adapter.setInSearchMode(false);
					listview.setInSearchMode(false);
					listview.setAdapter(adapter);
				}
			}
		}
	}
}
