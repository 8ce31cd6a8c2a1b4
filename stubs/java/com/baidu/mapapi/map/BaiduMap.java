// Stands in for Baidu's map SDK class BaiduMap: keeps the map status and the info window in plain fields
// (overlays, my-location state and map type are ignored); status changes are reported to the listener
// on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	/** 普通地图 */
	public static final int MAP_TYPE_NORMAL = 1;

	/** 地图状态改变监听 */
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12);
	private OnMapStatusChangeListener mListener;
	private InfoWindow mInfoWindow;
	private boolean mDestroyed;

	BaiduMap(MapView view) {
		mView = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		LatLng target = update.target != null ? update.target : mStatus.target;
		float zoom = Float.isNaN(update.zoom) ? mStatus.zoom : update.zoom;
		final MapStatus status = new MapStatus(target, zoom);
		mStatus = status;
		mHandler.post(new Runnable() {
			public void run() {
				if (mDestroyed || mListener == null) {
					return;
				}
				mListener.onMapStatusChangeStart(status);
				mListener.onMapStatusChange(status);
				mListener.onMapStatusChangeFinish(status);
			}
		});
	}

	/** 没有动画，与 setMapStatus 相同 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Overlays are dropped in this stub, while Baidu's BaiduMap draws the given marker or line on
	 * the map.
	 */
	public void addOverlay(OverlayOptions options) {
	}

	/** 把信息窗口的 View 居中放进 MapView，替换之前的窗口 */
	public void showInfoWindow(InfoWindow infoWindow) {
		removeInfoView();
		mInfoWindow = infoWindow;
		View v = infoWindow.view;
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		v.setTranslationY(infoWindow.yOffset);
		mView.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void clear() {
		removeInfoView();
	}

	/**
	 * My-location display is ignored in this stub, whereas Baidu's BaiduMap shows the location
	 * layer when this is enabled.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	/**
	 * The map type is ignored in this stub, while Baidu's BaiduMap switches the kind of map it
	 * shows.
	 */
	public void setMapType(int type) {
	}

	void destroy() {
		mDestroyed = true;
		mInfoWindow = null;
	}

	private void removeInfoView() {
		if (mInfoWindow != null) {
			mView.removeView(mInfoWindow.view);
			mInfoWindow = null;
		}
	}
}
