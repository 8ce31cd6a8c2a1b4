/*
 * Sends an order rating through TaxiBiz.evaluate on a fresh thread for each call. A new TaxiBiz is
 * created each time, and no result is returned.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class EvaluateBiz {
	public void evaluate(final Context context, final String account,
			final String orderNum, final int evaluate) {
		Thread thread = new Thread() {

			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.evaluate(account, orderNum, evaluate);
			}
		};
		thread.start();
	}
}
