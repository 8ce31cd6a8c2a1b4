/*
 * Places a taxi order off the main thread and returns nothing to the caller. Both points are
 * converted through ChangeGps.bd09Towgs84, and the converted coordinates go to TaxiBiz.newOrder.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;

public class CallTaxiBiz {
	public void call(final Context context, final String account, final String dstaddr,
			final double dstlg, final double dstlt, final String srcaddr,
			final double srclg, final double srclt, final int type, final String remark) {
		Thread thread = new Thread() {

			@Override
			public void run() {
				super.run();
				
				// bd09Towgs84 takes latitude first, while newOrder takes longitude before latitude
				// for each point.
				GpsEntity dstGpsEntity = ChangeGps.bd09Towgs84(dstlt, dstlg);
				GpsEntity srcGpsEntity = ChangeGps.bd09Towgs84(srclt, srclg);
								
				TaxiBiz taxiBiz = new TaxiBiz(context);
				taxiBiz.newOrder(account, dstaddr, dstGpsEntity.getLongitude(), dstGpsEntity.getLatitude(), srcaddr, srcGpsEntity.getLongitude(), srcGpsEntity.getLatitude(), type, remark);
			}
		};

		thread.start();
	}
}
