/*
 * Calls TaxiBiz.status for an order every 15 seconds on one background thread until close() clears
 * flag. The loop ends after its current sleep.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class StatusBiz {

	/**
	 * It is never set back to true, so after close() a new status() call on this instance exits at
	 * once.
	 */
	volatile boolean flag = true;

	public void status(final Context context, final String account,
			final String orderId) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				while (flag) {
					TaxiBiz taxiBiz = new TaxiBiz(context);
					taxiBiz.status(account, orderId);
					try {
						sleep(15000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}

	public void close() {
		flag = false;
	}
}
