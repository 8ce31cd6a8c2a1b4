/*
 * Cancels an order by running TaxiBiz.dropOrder on a new thread for each call. The caller is not
 * blocked and gets no result.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class DropBiz {
	public void drop(final Context context, final String account,
			final String orderId, final String remark) {
		Thread thread = new Thread() {

			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.dropOrder(account, orderId, remark);
			}
		};

		thread.start();
	}
}
