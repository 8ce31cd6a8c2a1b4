/*
 * Checks whether the server offers a newer build of the app and reports the answer to the UI by
 * broadcast. The constructor first points BaseDataResource at the server_ip meta-data on port
 * 9080. checkHaveNewVersion then fetches the server's version name in the background, and
 * onPostExecute compares it with the installed version. When the server version is newer, the
 * package URL is stored in MyApplication.updateUrl. Depending on index, the UI is told through an
 * ACTION_MAIN broadcast or through the ACTION_SETTING broadcast, which is sent on every run.
 */
package com.bratedex.business.stpttcall.biz;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.generic.EnvironmentUtils;
import com.android.httpclient.utility.HttpResponse;
import com.tellelin.dal.restdataclient.resource.stptt.BaseDataResource;
import com.tellelin.dal.restdataclient.resource.stptt.VersionResource;
import com.bratedex.business.stpttcall.utils.Const;
import com.bratedex.business.stpttcall.view.MyApplication;

public class UpdateBiz {

	private Context mContext;
	/**
	 * Selects how an update is announced: 0 sends a separate ACTION_MAIN broadcast, and 1 adds the
	 * versions to the ACTION_SETTING broadcast. Other values only set updateUrl.
	 */
	private int index = -1;

	public UpdateBiz(Context context, int index) {
		this.mContext = context;
		this.index = index;
		// 设置连接地址
		BaseDataResource.setHost(mContext,
				EnvironmentUtils.getApplictaionMetaData("server_ip", mContext), 9080);
	}

	public void checkHaveNewVersion() {
		BaseAsyncTask<Void, Void, String> asyncTask = new BaseAsyncTask<Void, Void, String>(
				mContext) {

			@Override
			protected String doBackgroundWork(Void... Void) {
				Log.i("ceshi",  "check");
				String versionName = null;
				// Any failure is swallowed and leaves versionName null, which onPostExecute treats
				// as no update.
				try {

					HttpResponse<String> response = VersionResource
							.getSingleton(getContext()).getVersion(
									MyApplication.appName);
					if (response.mIsSuccess) {
						versionName = response.mData;
						Log.i("ceshi",  "mData: " + versionName);
					}
				} catch (Exception e) {
				}
				return versionName;
			}

			@Override
			protected void onPostExecute(String result) {
				Intent intent1 = new Intent(Const.ACTION_SETTING);
				int status = Const.STATUS_NO_UPDATE;
				if (!TextUtils.isEmpty(result)) {
					String localVersionNum = EnvironmentUtils
							.getVersionName(mContext);
					// Compared with the installed version name number by number, so 1.10 is newer
					// than 1.9.
					if (compareVersion(result, localVersionNum) > 0) {
						String oldVersion = EnvironmentUtils
								.getVersionName(mContext);
						// With index 0, the ACTION_SETTING broadcast sent below still reports
						// STATUS_NO_UPDATE.
						if (index == 0) {
							Intent intent = new Intent(Const.ACTION_MAIN);
							intent.putExtra("oldVersion", oldVersion);
							intent.putExtra("newVersion", result);
							intent.putExtra("data", Const.STATUS_UPDATE);
							MyApplication.instance.sendBroadcast(intent);
						} else if (index == 1) {
							intent1.putExtra("oldVersion", oldVersion);
							intent1.putExtra("newVersion", result);
							status = Const.STATUS_UPDATE;
						}
						// The package location with ".apk" appended is kept in
						// MyApplication.updateUrl.
						String url = VersionResource.getSingleton(mContext)
										.getPackage(MyApplication.appName)
										.toString() + ".apk";
						MyApplication.updateUrl = url;
					}
				}
				intent1.putExtra("data", status);
				MyApplication.instance.sendBroadcast(intent1);
			}
		};
		asyncTask.execute();
	}

	/**
	 * Compares two version names by their numbers in order; a missing number counts as 0.
	 */
	private static int compareVersion(String v1, String v2) {
		// Splitting on runs of non-digits turns "1.10" into [1, 10] and "1.9" into [1, 9], so at i
		// = 1 d is 1 and the result is 1. A leading non-digit gives an empty first piece, which
		// the "0" prefix parses as 0. Comparing "2.0" with "2" gives 0 against 0 at i = 1, so the
		// result is 0. A digit run too long for a long makes parseLong throw.
		String[] n1 = v1.split("\\D+");
		String[] n2 = v2.split("\\D+");
		for (int i = 0; i < Math.max(n1.length, n2.length); i++) {
			long d = Long.parseLong("0" + (i < n1.length ? n1[i] : ""))
					- Long.parseLong("0" + (i < n2.length ? n2[i] : ""));
			if (d != 0) {
				return d > 0 ? 1 : -1;
			}
		}
		return 0;
	}
}
