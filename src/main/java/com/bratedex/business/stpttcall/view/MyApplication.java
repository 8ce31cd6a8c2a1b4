/*
 * Holds process-wide state shared by the screens as static fields set up in onCreate: the user and
 * new-order entities, the list of open activities and the sound setting. onCreate also initialises
 * the Baidu map SDK and the text-to-speech player.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.bratedex.business.stpttcall.entity.NewOrderEntity;
import com.bratedex.business.stpttcall.entity.UserEntity;
import com.bratedex.business.stpttcall.utils.CTTSPlayer;
import com.bratedex.business.stpttcall.utils.Const;

import java.util.ArrayList;

/**
 * 全局变量
 */
public class MyApplication extends Application {
	/**
	 * Activities placed in this list are finished together by exit(); the list is created in
	 * onCreate.
	 */
	public static ArrayList<Activity> listActivity;
	public static boolean isSound = true;
	public static UserEntity userEntity;
	public static NewOrderEntity newOrderEntity;
	private SharedPreferences sharedPreferences;
	public static boolean isFirst = true;
	public static String appName = "meizhouchuxing";
	public static String updateUrl = "";
	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPreferences = getSharedPreferences(Const.SHARED,
				Context.MODE_PRIVATE);
		// Sound defaults to on when "stpttcall_sound" has never been saved.
		isSound = sharedPreferences.getBoolean("stpttcall_sound",true);
		instance = this;
		listActivity = new ArrayList<Activity>();
		newOrderEntity = new NewOrderEntity();
		userEntity = new UserEntity();
		SDKInitializer.initialize(this);
		CTTSPlayer.initPlayer(this);
	}

	public void exit() {
		if (listActivity != null && listActivity.size() > 0) {
			try {
				for (Activity activity : listActivity) {
					if (activity != null)
						activity.finish();
				}
				// The list is cleared after finishing so that a later exit() does not finish the
				// same activities again.
				listActivity.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void speak(final String str) {
		if (isSound) {
			// Each call speaks on a new thread so the caller is not held during playback. Nothing
			// is spoken while isSound is false.
			new Thread() {
				public void run() {
					CTTSPlayer.playTTSText(str, 0);
				};
			}.start();
		}
	}
}
