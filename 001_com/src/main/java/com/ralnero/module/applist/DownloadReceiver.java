/*
 * Relays download broadcasts for the list screen to the per-URL ActionHandler objects kept in the
 * activity's listenerRegistry. Progress broadcasts become waiting or progress callbacks. A
 * finished download is checked against its list entry, then either installed or retried while that
 * entry's retryCount lasts. A failed download drops the pending APK and shows a network error
 * toast. Each branch swallows exceptions, so a missing entry or registry simply ends handling of
 * that broadcast.
 */
package com.ralnero.module.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnero.R;
import com.ralnero.app.BaseApplication;
import com.ralnero.bean.ApkFileInfo;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.handler.ActionHandler;
import com.ralnero.download.DownloadInfo;
import com.ralnero.install.ApkUpdateManager;
import com.ralnero.install.ToastUtil;

class DownloadReceiver extends BroadcastReceiver {
	final OpenAppList activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.video.shelf.download.change".equals(action)) {
			int nowBytes = intent.getIntExtra("com.video.shelf.extra.nowbytes", 0);
			int totalBytes = intent.getIntExtra("com.video.shelf.extra.totalbytes", 0);
			String uri = intent.getStringExtra("com.video.shelf.extra.uri");
			ActionHandler handler = null;
			try {
				handler = activity.listenerRegistry.getHandler(uri);
				// Zero of zero bytes counts as waiting and anything else as progress: 0/0 goes to
				// onWaiting, while 0/500 and 300/500 go to onProgress.
				if (nowBytes == totalBytes && nowBytes == 0) {
					if (handler != null) {
						handler.onWaiting(uri, nowBytes, totalBytes);
					}
				} else {
					if (handler != null) {
						handler.onProgress(uri, nowBytes, totalBytes);
					}
				}
			} catch (Exception e) {
			}
		} else if ("com.video.shelf.download.over".equals(action)) {
			DownloadInfo info = intent.getParcelableExtra("com.video.shelf.extra.download_info");
			String uri = info.url;
			try {
				LaunchInfo launchInfo = activity.findAppByUrl(uri);
				// The downloaded file at info.filePath is checked against the list entry that owns
				// the same URL before anything is installed.
				boolean ok = BaseApplication.getInstance().getInstaller().verifyFileChecksum(info.filePath, launchInfo);
				if (ok) {
					launchInfo.status = 2;
					ActionHandler handler = activity.listenerRegistry.getHandler(uri);
					if (handler != null) {
						handler.onFinish(uri, true);
					}
					// The install is queued under the same URL that keys the pending APK and the
					// handler.
					ApkUpdateManager.getInstance(activity.getApplicationContext()).installPending(uri);
				} else {
					launchInfo.status = 7;

					// finish the downloading
					ActionHandler handler = activity.listenerRegistry.getHandler(uri);
					if (handler != null) {
						// A rejected file still reports 100 of 100, so the row's handler sees the
						// download end.
						handler.onProgress(uri, 100, 100);
					}

					// retryCount is a per-entry budget. With 2 left, the first two rejected files
					// each trigger a re-download and drop it to 1 and then 0, and the third
					// rejection gives up with a toast.
					if (launchInfo.retryCount != 0) {
						// The pending APK record is rebuilt from this download and put back under
						// the URL, and stored progress is reset to zero before the task restarts.
						ApkFileInfo apk = ApkUpdateManager.getInstance(activity.getApplicationContext()).toApkFileInfo(info, false);
						ApkUpdateManager.getInstance(activity.getApplicationContext()).removePendingApk(uri);
						ApkUpdateManager.getInstance(activity.getApplicationContext()).putPendingApk(uri, apk);
						activity.getDownloadManager().setProgress(uri, launchInfo.packageName, 0L);
						activity.getDownloadManager().retryTask(info, true);
						launchInfo.retryCount = launchInfo.retryCount - 1;
					} else {
						ApkUpdateManager.getInstance(activity.getApplicationContext()).removePendingApk(uri);
						activity.getDownloadManager().setProgress(uri, launchInfo.packageName, 0L);
						ToastUtil.show(context, context.getString((R.string.exception_plugin_no_update_tx)));
					}
				}
			} catch (Exception e) {
			}
		} else if ("com.video.shelf.download.failed".equals(action)) {
			try {
				String uri = intent.getStringExtra("com.video.shelf.extra.uri");
				String name = intent.getStringExtra("com.video.shelf.extra.name");
				if (ApkUpdateManager.getInstance(activity.getApplicationContext()) != null) {
					ApkUpdateManager.getInstance(activity.getApplicationContext()).removePendingApkByAlias(uri, name);
				}
				ActionHandler handler = activity.listenerRegistry.getHandler(uri);
				// The error toast shows even when no handler is registered for the URL.
				ToastUtil.show(context, (context.getString(R.string.error_net_msg)));
				if (handler != null) {
					handler.onFailed(uri);
				}
			} catch (Exception e) {
			}
		}
	}

	DownloadReceiver(OpenAppList activity) {
		super();
		this.activity = activity;
	}
}
