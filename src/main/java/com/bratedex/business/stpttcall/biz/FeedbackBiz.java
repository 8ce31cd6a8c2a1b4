/*
 * Submits feedback text through TaxiBiz.feedback on a new thread, so the caller returns at once
 * and receives no outcome.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class FeedbackBiz {
	public void feedback(final Context context, final String account,
			final String content) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.feedback(account, content);
			}
		};
		thread.start();
	}
}
