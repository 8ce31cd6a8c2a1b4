/*
 * Converts coordinates between WGS-84 and BD-09, passing through GCJ-02 in both directions. The
 * forward path adds the GCJ-02 polynomial offsets, then nudges the point's polar form and adds a
 * fixed shift. The reverse path undoes the BD-09 step in closed form and inverts GCJ-02 by
 * iteration. Every public method takes latitude before longitude and returns a GpsEntity.
 */
package com.bratedex.business.stpttcall.utils;

import com.bratedex.business.stpttcall.entity.GpsEntity;

/**
 * 坐标转换：WGS-84（GPS）经GCJ-02（国测局）与BD-09（百度）互转，参数均为纬度在前
 */
public class ChangeGps {
	private static final double PI = Math.PI;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	public static GpsEntity wgs84Tobd09(double lat, double lng) {
		GpsEntity gcj = wgs84ToGcj02(lat, lng);
		double x = gcj.getLongitude(), y = gcj.getLatitude();
		// z and theta are the GCJ-02 point in polar form. The radius and angle get small
		// position-dependent nudges before 0.006 is added to latitude and 0.0065 to longitude.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		return new GpsEntity(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	public static GpsEntity bd09Towgs84(double lat, double lng) {
		// The fixed shift is removed first, then the same nudges are subtracted. The result is
		// only approximate, because the forward nudges were computed from the unshifted point.
		double x = lng - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		double gcjLat = z * Math.sin(theta), gcjLng = z * Math.cos(theta);
		// GCJ-02没有解析逆变换，逐次逼近求出WGS-84坐标
		double wgsLat = gcjLat, wgsLng = gcjLng;
		// Each pass maps the current guess forward and subtracts its error from the target GCJ-02
		// point. The loop runs exactly three passes with no convergence check.
		for (int i = 0; i < 3; i++) {
			GpsEntity g = wgs84ToGcj02(wgsLat, wgsLng);
			wgsLat -= g.getLatitude() - gcjLat;
			wgsLng -= g.getLongitude() - gcjLng;
		}
		return new GpsEntity(wgsLat, wgsLng);
	}

	private static GpsEntity wgs84ToGcj02(double lat, double lng) {
		// Both offsets are polynomials in the distance from longitude 105 and latitude 35. Note
		// that the longitude difference is passed first as x.
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// dLat is turned into degrees by dividing by the meridian radius of curvature,
		// A(1-EE)/magic^1.5, times pi/180. dLng is divided by the parallel's radius, A/sqrtMagic
		// times cos(lat).
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		return new GpsEntity(lat + dLat, lng + dLng);
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
