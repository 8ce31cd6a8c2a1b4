/*
 * Calls TaxiBiz.checkOne for an account every 8 seconds on one background thread until close() is
 * called.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;
import android.util.Log;

public class OneBiz {
	/**
	 * This is volatile so that a close() from another thread is seen by the loop. It is never set
	 * back to true, so a later checkOne on this instance makes no calls.
	 */
	volatile boolean flag = true;

	public void checkOne(final Context context, final String account,
			final String msId) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				while (flag) {
					TaxiBiz taxiBiz = new TaxiBiz(context);
					taxiBiz.checkOne(account, msId);
					Log.i("ceshi", "标注车");
					// An interrupt only cuts the current wait short; the loop carries on while
					// flag is true.
					try {
						sleep(8000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}
    public void close(){
    	flag = false;
    }
}
