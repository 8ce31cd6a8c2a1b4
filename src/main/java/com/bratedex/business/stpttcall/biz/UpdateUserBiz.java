/*
 * Updates the account's gender, phone and name through TaxiBiz.updateUser on a new background
 * thread. Each call uses its own thread and TaxiBiz, and nothing is returned.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

public class UpdateUserBiz {
	public void updateUser(final Context context, final String account,
			final int gender, final String phone, final String name) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.updateUser(account, gender, phone, name);
			}
		};
		thread.start();
	}
}
