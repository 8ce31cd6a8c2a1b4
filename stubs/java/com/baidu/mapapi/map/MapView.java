// Stands in for Baidu's map SDK class MapView: a plain FrameLayout with a light background and no
// tiles; it owns one BaiduMap, and the map's info window is shown as a centred child view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap mMap;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xF4, 0xF2, 0xEC));
		mMap = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** 销毁后不再回调地图状态监听 */
	public void onDestroy() {
		mMap.destroy();
		removeAllViews();
	}
}
