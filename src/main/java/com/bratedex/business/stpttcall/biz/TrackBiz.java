/*
 * Sends one tracking node (order, remark and node id) through TaxiBiz.track on a new background
 * thread for each call, returning nothing.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class TrackBiz {
	public void track(final Context context, final String account,
			final String orderId, final String remark, final int nodeId) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.track(account, orderId, remark, nodeId);
			}
		};

		thread.start();
	}
}
