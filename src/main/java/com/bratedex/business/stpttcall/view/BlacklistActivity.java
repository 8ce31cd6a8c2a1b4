/*
 * Shows the blacklist saved for the current order account, read from shared preferences under the
 * account followed by stpttcall_blacklist. The back button finishes the screen.
 */
package com.bratedex.business.stpttcall.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.BlacklistAdapter;
import com.bratedex.business.stpttcall.entity.BlacklistEntity;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置黑名单页面
 */
public class BlacklistActivity extends BaseActivity {

	private ListView lv_blacklist;					//黑名单列表数据
	private List<BlacklistEntity> list;
	SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		// setData must run before setViews, which reads list.
		setData();
		setViews();
	}
	
	private void setData(){
		sharedPreferences = getSharedPreferences(Const.SHARED,MODE_PRIVATE);
		String blacklist = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount() + "stpttcall_blacklist", "");
		// No saved value, or one that fails to deserialize, gives an empty list, so setViews never
		// sees null. With an empty list the ListView gets no adapter.
		if(TextUtils.isEmpty(blacklist)){
			list = new ArrayList<BlacklistEntity>();
		}else{
			try {
				list = (List<BlacklistEntity>) SharedUtil.string2object(blacklist);
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<BlacklistEntity>();
			}
		}
	}
	
	private void setViews(){
		lv_blacklist = (ListView)findViewById(R.id.lv_blacklist);
		if(list.size()>0){
			BlacklistAdapter adapter = new BlacklistAdapter(this, list);
			lv_blacklist.setAdapter(adapter);
		}
	}
	
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.bt_back:		//返回
			finish();
			break;

		default:
			break;
		}
	}
}
