/*
 * Static helpers that query Android system services and the PackageManager about the running app,
 * the device, telephony, location, connectivity and display. Each method takes a Context, looks up
 * one service or package record and reduces it to a simple value. Several methods turn a failed
 * lookup into a fixed default such as 0, false, null or a placeholder string instead of throwing,
 * and getVersionName and getAppName also log the exception through Logs.e.
 */
package com.android.generic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 环境变量信息类
 */
public class EnvironmentUtils {
	/**
	 * 获得sd卡的状态
	 * 
	 * @return sd卡的状态
	 */
	public static String getExternalStorageState() {
		return Environment.getExternalStorageState();
	}

	/**
	 * 获得系统当前的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws, so 0 means the version code could not be read.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 检测应用是否安装
	 * 
	 * @param context
	 * @param packageName
	 *            应用包名
	 * @return 是否安装
	 */
	public static boolean checkPackage(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}

		try {
			// GET_ACTIVITIES also fills the activity list, though only presence is used; an
			// uninstalled package throws NameNotFoundException and ends in false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		return false;
	}
	/**
	 *  获取应用版本名称
	 * @param context
	 * @return 应用版本号
	 */
	public static String getVersionName(Context context) {
		// Returned only when the lookup throws; otherwise versionName from the package info is
		// returned as is.
		String version = "0.0.0";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		}catch (Exception e) {
			Logs.e(e);
		}
		return version;
	}
	
	/**
	 * 获取包名
	 * @return
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	/**
	 * 获取应用名称
	 * @param context
	 * @return 应用名称，不包含版本号
	 */
	public static String getAppName(Context context) {
		String name = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// loadLabel resolves the application label, which may be a string resource, to its
			// display text.
			name = packInfo.applicationInfo.loadLabel(packageManager).toString(); //对应 AndroidManifest.xml的android:lable
		} catch (Exception e) {
			Logs.e(e);
		}
		return name;
	}
	
	
	/**
	 * 通过phone账户获得手机的IMEI串号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// A null device id becomes a fixed placeholder string; isEmulator tests for the same
		// placeholder.
		return imei == null ? "000000000000000" : imei;
	}	

	/**
	 * 通过SIM得到手机的号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getMobileNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getLine1Number();
		// A null line number becomes a fixed placeholder string instead of being returned.
		return imei == null ? "00000000000" : imei;
	}

	public static String getDeviceSoftwareVersion(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceSoftwareVersion();
		return imei == null ? "0.0.0.0" : imei;
	}
	
	/**
	 * 判断是否是模拟器
	 * @param context
	 * @return
	 */
	public static boolean isEmulator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// Reports an emulator when the device id is null or equals the placeholder getDeviceID
		// substitutes for null, so the two methods agree.
		return imei == null || imei.equals("000000000000000");
	}

	/**
	 * GPS是否打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getGPSStatus(Context context) {
		LocationManager locationmanager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Any exception from the provider query is treated as GPS off.
			return locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception exception) {
		}
		return false;
	}

	/**
	 * 判断是不是在通话过程中
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCalling(Context context) {
		TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing and off-hook both count as calling; idle and any other state do not.
		switch (telephonymanager.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:
			return true;

		case TelephonyManager.CALL_STATE_OFFHOOK:
			return true;

		case TelephonyManager.CALL_STATE_IDLE:
			return false;

		default:
			return false;
		}
	}
	
	public static String getApplictaionMetaData(String key, Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// metaData holds the application's manifest meta-data entries, null when there are
				// none; Bundle.getString returns null when the key is absent or not a string.
				String mateData = appInfo.metaData.getString(key);
				return mateData;
			}
		} catch (PackageManager.NameNotFoundException e) {			
			return null;
		}
		return null;
		
	}
	
	/** 检测应用是否在前台 
	 */
	public static boolean getAppIsForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		// Only a process whose name equals the package name counts, so other processes of the app
		// are ignored even when in the foreground; a null process list means false.
		for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 检测网络是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean checkNetworkAvailabe(Context context) {
		// A null context returns false; otherwise true as soon as any network of any type reports
		// connected, false if none does.
		if (context != null) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			if (connManager.getAllNetworkInfo() != null) {
				NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
				if (networkInfo != null) {
					for (int i = 0; i < networkInfo.length; i++) {
						if (networkInfo[i].isConnected()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取屏幕宽
	 */
	public static int getScreenWidth(Context context) {
		WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display display = manager.getDefaultDisplay();
		// Size of the default display in pixels; getScreenHeight reads the same display the same
		// way.
		return display.getWidth();
	}

	/**
	 * 获取屏幕高
	 */
	public static int getScreenHeight(Context context) {
		WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}
}
