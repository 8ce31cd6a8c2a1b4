/*
 * Downloads an APK from the "DownLoadUrl" intent extra to external storage and then opens the
 * package installer on it. onCreate reads the extras and calls showDownloadDialog, which shows a
 * progress dialog and then starts downloadApk. downloadApk runs on a worker thread and shares
 * three fields with the main thread: it writes progress and mFilePath, and it reads interceptFlag.
 * It reports back by posting messages to handler. Message 0 redraws the percentage, and message 1
 * calls install.
 */
package com.bratedex.business.stpttcall.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.generic.Logs;
import com.bratedex.business.stpttcall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManagerActivity extends BaseActivity {
	private ProgressBar progressBar;
	private TextView tv_progress;
	private Dialog dialog;
	/**
	 * Set on the main thread by the cancel button. The download loop checks it after each chunk is
	 * written, so at most one more 1024-byte buffer is read.
	 */
	private boolean interceptFlag = false;// 用于标识当前是取消还是继续下载 true-取消
	/**
	 * Percent done, 0 to 100, computed by the worker and read by handler on message 0.
	 */
	private int progress;
	/**
	 * Assigned by the worker once the connection is open; install reads it.
	 */
	private String mFilePath = null;

	private String mAppName = "";
	private String mDownLoadUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_manager);
		mAppName = getIntent().getStringExtra("AppName");
		mDownLoadUrl = getIntent().getStringExtra("DownLoadUrl");
		showDownloadDialog();
	}

	private void showDownloadDialog() {
		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_down);
		// The dialog ignores the back key, so the cancel button is the only way out of it.
		dialog.setCancelable(false);
		progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
		Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interceptFlag = true;
				finish();
			}
		});
		dialog.show();
		// Started after the views above are looked up, because handler writes to progressBar and
		// tv_progress.
		downloadApk();
	}

	private void downloadApk() {
		new Thread() {
			@Override
			public void run() {
				try {

					URL url = new URL(mDownLoadUrl);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// mkdir creates only this one folder under the external storage root.
					String dir = String.format("%s/%s", Environment.getExternalStorageDirectory(), mAppName);
					File file = new File(dir);
					if (!file.exists()) {
						file.mkdir();
					}
					// For AppName "Foo" the file is <root>/Foo/Foo.apk.
					mFilePath = String.format("%s/%s.apk", dir, mAppName);
					File apkFile = new File(mFilePath);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						// End of stream posts message 1, which installs. The cancel break below
						// posts nothing, so a cancelled download is never installed.
						if (numread <= 0) {
							handler.sendEmptyMessage(1);
							break;
						}
						count += numread;
						// Example: count 512000 of length 1024000 gives 0.5 × 100 = 50.
						progress = (int) (((float) count / length) * 100);
						// The message carries no value, so handler shows whatever progress holds
						// when it runs.
						handler.sendEmptyMessage(0);
						fos.write(buf, 0, numread);
						// 点击取消就停止下载
						if (interceptFlag) {
							break;
						}
					}
					fos.close();
					is.close();
					conn.disconnect();

				} catch (MalformedURLException e) {
					Logs.e(e);
				} catch (IOException e) {
					Logs.e(e);
				}
			}
		}.start();
	}

	/**
	 * Created during activity construction, so it handles messages on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressBar.setProgress(progress);
				tv_progress.setText(progress + "%");
				break;
			case 1:
				install();
				break;
			default:
				break;
			}
		}
	};

	private void install() {
		File apkfile = new File(mFilePath);
		// Returns silently when the file is not there.
		if (!apkfile.exists()) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
