/*
 * Runs TaxiBiz.login on a new background thread for each call. Nothing is returned or signalled by
 * this class.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class LoginBiz {
	public void login(final Context context, final String account,
			final String pwd) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.login(account, pwd);
			}
		};
		thread.start();
	}
}
