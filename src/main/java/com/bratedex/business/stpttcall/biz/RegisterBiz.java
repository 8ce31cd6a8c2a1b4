/*
 * Registers an account by running TaxiBiz.register on a new thread for each call; no result is
 * returned.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class RegisterBiz {
	public void register(final Context context, final String account,
			final String pwd) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.register(account, pwd);
			}
		};
		thread.start();
	}
}
