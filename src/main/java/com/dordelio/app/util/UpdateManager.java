/*
 * Offers an app update and, if the user accepts, downloads and installs the APK. check shows a
 * confirm dialog, and confirming opens a progress dialog and starts DownloadThread. The thread
 * streams the file to download/<version>.apk on external storage and posts codes to the handler: 1
 * refreshes progress, 2 launches the installer and 3 reports failure. The shared cancelled flag
 * lets the progress dialog's cancel button stop the loop. On cancel or failure a forced update
 * finishes the activity, and otherwise the callback's onUpdateCancelled is called.
 */
package com.dordelio.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordelio.app.model.response.ResCheckUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	private Activity activity;
	private ResCheckUpdate updateInfo;

	private com.dordelio.app.view.LoadingDialog2 progressDialog;
	private String apkDir;
	/**
	 * volatile so the download thread sees a cancel set on the UI thread.
	 */
	private volatile boolean cancelled = false;
	private boolean forceUpdate = false;
	private UpdateCallback callback;

	private int progress;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.setProgress(progress);
				break;
			case 2:
				installApk();
				break;
			case 3:
				ToastUtil.show("下载更新失败");
				if (forceUpdate) {
					activity.finish();
				} else if (callback != null) {
					callback.onUpdateCancelled();
				}
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Activity act, ResCheckUpdate value) {
		activity = act;
		updateInfo = value;
		// Code 2 marks a forced update.
		forceUpdate = (updateInfo.getCode() == 2);
	}

	private void showUpdateDialog() {
		com.dordelio.app.view.ConfirmDialog dialog = new com.dordelio.app.view.ConfirmDialog(activity,!forceUpdate, "立即更新", "稍后更新",
				"发现新版本" + updateInfo.getVersion(), updateInfo.getNotice() + "\n", new com.dordelio.app.view.ConfirmDialog.ConfirmDialogListener() {

					@Override
					public void onConfirm(Dialog dialog) {
						showProgressDialog();
						dialog.cancel();
					}

					@Override
					public void onCancel(Dialog dialog) {
						if (callback != null) {
							callback.onUpdateCancelled();
						}
						dialog.cancel();
					}
				});
		dialog.show();
	}

	private void showProgressDialog() {
		progressDialog = new com.dordelio.app.view.LoadingDialog2(activity);
		progressDialog.setCancelListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressDialog.dismiss();
				cancelled = true;
				if (forceUpdate) {
					activity.finish();
				} else if (callback != null) {
					callback.onUpdateCancelled();
				}
			}
		});
		progressDialog.show();
		startDownload();
	}

	private void startDownload() {
		new DownloadThread().start();
	}

	private void installApk() {
		activity.finish();
		// Uses the same directory and version-based name that DownloadThread wrote to.
		File apkfile = new File(apkDir, updateInfo.getVersion() + ".apk");
		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	public void check(UpdateCallback callback) {
		this.callback = callback;
		// With no update info, the callback is called straight away as if the user had declined.
		if (updateInfo != null)
			showUpdateDialog();
		else if (callback != null)
			callback.onUpdateCancelled();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// Without mounted external storage nothing is downloaded and failure is reported.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					apkDir = sdpath + "download";
					URL url = new URL(updateInfo.getUrl());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int count = conn.getContentLength();

					InputStream is = conn.getInputStream();
					File file = new File(apkDir);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkfile = new File(apkDir, updateInfo.getVersion()
							+ ".apk");
					FileOutputStream fos = new FileOutputStream(apkfile);
					int read;
					int total = 0;
					byte[] buffer = new byte[1024];
					// the end of the stream triggers the install; a cancel stops without it
					do {
						read = is.read(buffer);
						total += read;
						// Percent of the reported content length. For example, 500000 of 2000000
						// bytes gives 25.
						progress = (int) (((float) total / count) * 100);
						// update progress bar
						handler.sendEmptyMessage(1);
						if (read <= 0) {
							handler.sendEmptyMessage(2);
							break;
						}
						fos.write(buffer, 0, read);
					} while (!cancelled);
					fos.close();
					is.close();
				} else {
					handler.sendEmptyMessage(3);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			}
			progressDialog.dismiss();
		}
	}

	public interface UpdateCallback {
		void onUpdateCancelled();
	}
}
