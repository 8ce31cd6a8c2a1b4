/*
 * Shared constants. Status codes cover success (0), request outcomes from 100 to 108, a credential
 * error (200) and a network error (400). Strings name the shared preferences file and the extra
 * key that carries data when an Activity is started. Action names, all prefixed SPEEDTALKCALL_,
 * select the pages and the waiting service, and a permission name limits who can send broadcasts.
 * The values are compared as plain ints and exact strings, so a changed value no longer matches
 * code that holds the old one.
 */
package com.bratedex.business.stpttcall.utils;

public class Const {
	// 反馈状态
	public static final int STATUS_OK = 0;
	public static final int STATUS_GET_CAR = 100;//有忙意叫车
	public static final int STATUS_UPDATE = 101;
	public static final int STATUS_GET_DRIVER= 102;//有司机接单
	public static final int STATUS_NOT_GET_DRIVER = 103;//暂时无司机接单
	public static final int STATUS_CHECK_DRIVER = 104;
	public static final int STATUS_EVALUATE_SUCCESS = 105;//评价成功
	public static final int STATUS_EVALUATE_FAIL = 106;//评价失败
	public static final int STATUS_ORDER_STATUS = 107;//当前没订单
	public static final int STATUS_NO_UPDATE = 108;//检测更新当前为新版本
	
	public static final int STATUS_PASSWORD_ERROR = 200;//账号或密码错误
	public static final int STATUS_CONNECT_FAILURE = 400;//网络错误

	// Intent
	public static final String SHARED = "stpttcall_shared";// 通用共享参数名
	public static final String KEY_DATA = "data";// 启动Activity传输数据名

	// 启动页面
	public static final String ACTION_WAIT_ORDER = "SPEEDTALKCALL_WAIT_ORDER";

	/**
	 * Each action needs its own distinct text, since two actions with the same string could not be
	 * told apart.
	 */
	public static final String ACTION_MAIN = "SPEEDTALKCALL_MAIN";
	public static final String ACTION_LOGIN = "SPEEDTALKCALL_LOGIN";
	public static final String ACTION_REGISTER = "SPEEDTALKCALL_REGISTER";
	public static final String ACTION_USER = "SPEEDTALKCALL_USER";
	public static final String ACTION_DRIVER = "SPEEDTALKCALL_DRIVER";
	public static final String ACTION_FEEDBACK = "SPEEDTALKCALL_FEEDBACK";
	public static final String ACTION_SETTING = "SPEEDTALKCALL_SETTING";
	public static final String ACTION_SERVICE_WAIT_ORDER = "SPEEDTALKCALL_SERVICE_WAIT_ORDER";
	public static final String ACTION_PWD = "SPEEDTALKCALL_PWD";

	// 广播权限: 只有本应用(同一签名)能给各页面发广播
	public static final String PERMISSION_BROADCAST = "com.bratedex.business.stpttcall.permission.BROADCAST";
}
