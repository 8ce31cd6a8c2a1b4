// Stands in for Baidu's map SDK class MapStatusUpdate: the target and/or zoom a status change sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	/** null 表示不改变中心点 */
	final LatLng target;
	/** NaN 表示不改变缩放级别 */
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
