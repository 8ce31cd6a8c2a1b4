package com.bratedex.business.stpttcall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.bratedex.business.stpttcall.biz.TaxiBiz;

import java.util.Timer;
import java.util.TimerTask;

public class OrderService extends Service {
	private Timer timer = new Timer();
	private String account;
	private String orderId;
	boolean flag = true;
	private final IBinder binder = new MyBinder();
	OrderService.MyBinder myBinder = new MyBinder();

	public class MyBinder extends Binder {
		public void check() {
			Log.i("ceshi", "启动服务");
			// Runs getDriver at once and then every 10000 ms on the Timer's own thread, so flag is
			// written from that thread and not from the caller's.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					TaxiBiz taxiBiz = new TaxiBiz(OrderService.this);
					flag = taxiBiz.getDriver(account, orderId);
				}
			}, 0, 10000);// 10秒
		}

		/**
		 * The timer is nulled after cancel, so a second cancel call does nothing.
		 */
		public void cancel() {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		public OrderService getService() {
			return OrderService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The task reads account and orderId on every run, so they must be set here before check()
		// starts polling.
		account = intent.getStringExtra("account");
		orderId = intent.getStringExtra("orderId");
		return binder;
	}

	@Override
	public void onDestroy() {
		myBinder.cancel();
		super.onDestroy();
	}
}
