// Stands in for Baidu's location SDK class LocationClient: while started it reads the device's last known
// GPS fix from Android's LocationManager every scanSpan ms on the main looper, converts WGS-84 to BD-09
// (every caller asks for "bd09ll"), names the city of the nearest place in the places file, and hands the
// fix to the listeners; notify listeners are not kept.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.bratedex.business.stpttcall.entity.GpsEntity;
import com.bratedex.business.stpttcall.utils.ChangeGps;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mTick = new Runnable() {
		public void run() {
			if (!mStarted) {
				return;
			}
			readFix();
			if (mStarted && mOption.scanSpan > 0) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void registerNotify(BDNotifyListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(mTick);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mTick);
	}

	private void readFix() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			return;
		}
		// the usual WGS-84 → GCJ-02 → BD-09 formulas, as the app's ChangeGps holds them
		GpsEntity bd = ChangeGps.wgs84Tobd09(fix.getLatitude(), fix.getLongitude());
		double lat = bd.getLatitude(), lng = bd.getLongitude();
		Places.Place nearest = Places.nearest(new LatLng(lat, lng));
		BDLocation location = new BDLocation(lat, lng, fix.getAccuracy(),
				nearest == null ? null : nearest.city);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
			l.onReceiveLocation(location);
		}
	}
}
