package com.bratedex.business.stpttcall.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bratedex.business.stpttcall.utils.Const;

public class BaseActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.listActivity.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.listActivity.remove(this);
	}

	/**
	 * The screens hear only broadcasts sent by holders of the app's own signature permission, that
	 * is by the app itself.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		return registerReceiver(receiver, filter, Const.PERMISSION_BROADCAST, null);
	}
}
