/*
 * Changes the password by running TaxiBiz.updatePwd with the old and new values on a new thread;
 * the caller gets no outcome.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class UpdatePwdBiz {
	public void updatePwd(final Context context, final String account, final String oldPwd, final String newPwd){
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.updatePwd(account, oldPwd, newPwd);
			}
		};
		thread.start();
	}
}
