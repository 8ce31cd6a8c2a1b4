// Stands in for Baidu's map SDK class OverlayOptions: the base of what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
