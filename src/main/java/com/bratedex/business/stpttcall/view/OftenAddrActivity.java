/*
 * Lets the user keep per-account lists of saved home and company addresses and pick new ones.
 * setData must run before setViews, because setViews binds the home list straight away. The two
 * lists live in SharedPreferences as strings made by SharedUtil, and every add or delete writes
 * the whole list back at once. A new address comes from OftenAddrOpiActivity through
 * onActivityResult, waits as entity_home or entity_company with its flag set, and is saved only
 * when the matching add button is pressed. address_status records which tab is showing, and the
 * delete dialog uses it to choose the list it edits.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratedex.business.stpttcall.R;
import com.bratedex.business.stpttcall.adapter.AddressAdapter;
import com.bratedex.business.stpttcall.entity.AddressEntity;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.utils.SharedUtil;

import java.util.ArrayList;

public class OftenAddrActivity extends BaseActivity{
	private LinearLayout ll_home2,ll_company2;
	private RelativeLayout rl_home,rl_company;
	private TextView tv_home_hint,tv_company_hint,tv_home,tv_company,tv_home_name,tv_company_name,
	tv_home_address,tv_company_address;
	private ListView lv_address;
	private boolean flag_home = false,flag_company = false;//是否已选择地址
	private ArrayList<AddressEntity> list_home,list_company;
	private AddressEntity entity_home,entity_company;
	/**
	 * 1 while the home tab is shown and 2 for the company tab; the delete handler removes from
	 * list_home only when this is 1 and from list_company otherwise.
	 */
	private int address_status = 1;
	private AddressAdapter adapter;
	/**
	 * Made anew on each long press and set back to null once its delete has run.
	 */
	private Dialog dialog;
	SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_often_addr);
		setData();
		setViews();
	}
	private void setData(){
		//获取历史保存地址
		sharedPreferences = getSharedPreferences(Const.SHARED,MODE_PRIVATE);
	    // The account prefix gives each account its own list. An absent, empty or unreadable value
	    // starts an empty list.
	    String s_home = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount()+"stpttcall_home","");
	    if(TextUtils.isEmpty(s_home)){
	    	list_home = new ArrayList<AddressEntity>();
	    }else{
		    try {
				list_home =(ArrayList<AddressEntity>) SharedUtil.string2object(s_home);
			} catch (Exception e) {
				e.printStackTrace();
				list_home = new ArrayList<AddressEntity>();
			}
	    }
	    String s_company = sharedPreferences.getString(MyApplication.newOrderEntity.getAccount()+"stpttcall_company","");
	    if(TextUtils.isEmpty(s_company)){
	    	list_company = new ArrayList<AddressEntity>();
	    }else{
		    try {
		    	list_company =(ArrayList<AddressEntity>) SharedUtil.string2object(s_company);
			} catch (Exception e) {
				e.printStackTrace();
				list_company = new ArrayList<AddressEntity>();
			}
	    }
	}
	/**
	 * The list starts on the home tab because address_status starts at 1; an empty home list
	 * leaves the list view at whatever visibility the layout gives it.
	 */
	private void setViews(){
		ll_home2 = (LinearLayout) findViewById(R.id.ll_home2);
		ll_company2 = (LinearLayout) findViewById(R.id.ll_company2);
		rl_home = (RelativeLayout) findViewById(R.id.rl_home);
		rl_company = (RelativeLayout) findViewById(R.id.rl_company);
		tv_home_hint = (TextView) findViewById(R.id.tv_home_hint);
		tv_company_hint = (TextView) findViewById(R.id.tv_company_hint);
		tv_home = (TextView) findViewById(R.id.tv_home);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_home_name = (TextView) findViewById(R.id.tv_home_name);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_home_address = (TextView) findViewById(R.id.tv_home_address);
		tv_company_address = (TextView) findViewById(R.id.tv_company_address);
		lv_address = (ListView) findViewById(R.id.lv_address);
		lv_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The position captured here is the row that was long-pressed, and the delete
				// below removes that index from the list.
				dialog = new Dialog(OftenAddrActivity.this, R.style.MyDialogTheme);
				dialog.setContentView(R.layout.dialog_delete);
				TextView textView = (TextView) dialog.findViewById(R.id.textView);
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(address_status == 1){
							// The adapter holds this same list object, so after the removal
							// notifying it is enough, and no new adapter is needed.
							list_home.remove(position);
						    try {
								String s = SharedUtil.object2string(list_home);
								// The whole remaining list is serialized again and replaces the
								// stored string, so the saved copy matches what is on screen.
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_home", s);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Once the last row is gone the list view is hidden rather than
							// refreshed, and the adapter stays bound to the empty list.
							if(list_home.size()>0){
								adapter.notifyDataSetChanged();
							}else{
								lv_address.setVisibility(View.GONE);
							}
							dialog.dismiss();
							dialog = null;
						}else{
							list_company.remove(position);
						    try {
								String s = SharedUtil.object2string(list_company);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_company", s);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(list_company.size()>0){
								adapter.notifyDataSetChanged();
							}else{
								lv_address.setVisibility(View.GONE);
							}
							dialog.dismiss();
							dialog = null;
						}
					}
				});
			    dialog.show();
				return true;
			}
		});
		if(list_home.size()>0){
			adapter = new AddressAdapter(this, list_home);
			lv_address.setAdapter(adapter);
			lv_address.setVisibility(View.VISIBLE);
		}
	}
	public void doClick(View view){
		switch (view.getId()) {
		case R.id.ll_home:
			// Switching tabs rebinds the shared adapter to the other list, so later deletes and
			// refreshes act on the tab now shown.
			address_status = 1;
			ll_home2.setVisibility(View.VISIBLE);
			ll_company2.setVisibility(View.GONE);
			if(list_home.size()>0){
				adapter = new AddressAdapter(this, list_home);
				lv_address.setAdapter(adapter);
				lv_address.setVisibility(View.VISIBLE);
			}else{
				lv_address.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_company:
			address_status = 2;
			ll_home2.setVisibility(View.GONE);
			ll_company2.setVisibility(View.VISIBLE);
			if(list_company.size()>0){
				adapter = new AddressAdapter(this, list_company);
				lv_address.setAdapter(adapter);
				lv_address.setVisibility(View.VISIBLE);
			}else{
				lv_address.setVisibility(View.GONE);
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.ll_home_address:
			// Index 1 makes the picker's search button open OftenSelectActivity; request code 101
			// marks the result as the home slot.
			Intent intent = new Intent(this,OftenAddrOpiActivity.class);
			intent.putExtra("index", 1);
			startActivityForResult(intent, 101);
			break;
		case R.id.iv_home_add:
			// flag_home is set only by onActivityResult and is cleared here before anything else,
			// so after a duplicate a second press shows the prompt toast until a new pick arrives.
			if(flag_home){
				flag_home = false;
				boolean flag = true;
				if(entity_home!=null){
					for(AddressEntity entity:list_home){
						// Duplicates are matched on name alone. If "A" is already saved, picking
						// another "A" with a different address is refused.
						if(entity_home.getName().equals(entity.getName())){
							Toast.makeText(this, "已收藏该地址", Toast.LENGTH_SHORT).show();
							flag = false;
							break;
						}
					}
					if(flag){
						// New entries go to the front. Adding "B" to ["A"] gives ["B","A"], so the
						// newest address is the first row.
						list_home.add(0, entity_home);
						try {
							String s = SharedUtil.object2string(list_home);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_home", s);
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A fresh adapter over the home list is bound whichever tab was showing.
						adapter = new AddressAdapter(this, list_home);
						lv_address.setAdapter(adapter);
						lv_address.setVisibility(View.VISIBLE);
						Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
					}else{
						// already saved: leave the selected address shown
						break;
					}
				}else{
					Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
				}
				// Reached after a successful add or a null entity, and it puts the home slot back
				// to its empty hint.
				tv_home_hint.setVisibility(View.VISIBLE);
				tv_home.setVisibility(View.GONE);
				rl_home.setVisibility(View.GONE);
			}else{
				Toast.makeText(this, "请输入回家地址", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_company_address:
			Intent intent2 = new Intent(this,OftenAddrOpiActivity.class);
			// Both slots open the picker with the same index; only request code 102 tells the
			// result apart as the company slot.
			intent2.putExtra("index", 1);
			startActivityForResult(intent2, 102);
			break;
		case R.id.iv_company_add:
			if(flag_company){
				flag_company = false;
				boolean flag = true;
				if(entity_company!=null){
					for(AddressEntity entity:list_company){
						if(entity_company.getName().equals(entity.getName())){
							Toast.makeText(this, "已收藏该地址", Toast.LENGTH_SHORT).show();
							flag = false;
							break;
						}
					}
					if(flag){
						list_company.add(0, entity_company);
						try {
							String s = SharedUtil.object2string(list_company);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(MyApplication.newOrderEntity.getAccount()+"stpttcall_company", s);
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						adapter = new AddressAdapter(this, list_company);
						lv_address.setAdapter(adapter);
						lv_address.setVisibility(View.VISIBLE);
						Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
					}else{
						// already saved: leave the selected address shown
						break;
					}
				}else{
					Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
				}
				tv_company_hint.setVisibility(View.VISIBLE);
				tv_company.setVisibility(View.GONE);
				rl_company.setVisibility(View.GONE);
			}else{
				Toast.makeText(this, "请输入公司地址", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns code 0 with data. Pressing back there finishes with no result set,
		// which also arrives as code 0 but with null data, so the null check is what tells a
		// confirmed pick from a cancel.
		if(resultCode == 0&&data!=null){
			if(requestCode == 101){
				// The picker puts its chosen AddressEntity under "entity"; it is shown at once but
				// kept only in memory until the add button saves it.
				entity_home = (AddressEntity) data.getSerializableExtra("entity");
				tv_home_hint.setVisibility(View.GONE);
				tv_home.setVisibility(View.VISIBLE);
				rl_home.setVisibility(View.VISIBLE);
				tv_home_name.setText(entity_home.getName());
				tv_home_address.setText(entity_home.getAddress());
				flag_home = true;
			}
			if(requestCode == 102){
				entity_company = (AddressEntity) data.getSerializableExtra("entity");
				tv_company_hint.setVisibility(View.GONE);
				tv_company.setVisibility(View.VISIBLE);
				rl_company.setVisibility(View.VISIBLE);
				tv_company_name.setText(entity_company.getName());
				tv_company_address.setText(entity_company.getAddress());
				flag_company = true;
			}
		}
	}
}
