/*
 * Reports a position on a new thread. The point is converted through ChangeGps.bd09Towgs84, and
 * the converted coordinates are sent by TaxiBiz.position.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;

import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;

public class PositionBiz {
	public void list(final Context context, final String account,
			final double lg, final double lt) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				TaxiBiz taxiBiz = new TaxiBiz(context);
				
				// Latitude goes first here, but position takes longitude before latitude.
				GpsEntity gpsEntity = ChangeGps.bd09Towgs84(lt, lg);

				taxiBiz.position(account, gpsEntity.getLongitude(), gpsEntity.getLatitude());
			}
		};
		thread.start();
	}
}
