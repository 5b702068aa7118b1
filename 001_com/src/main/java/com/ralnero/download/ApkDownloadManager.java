/*
 * Wraps the resumable DownloadManager. addTask starts or resumes a download and keeps its
 * DownloadInfo in tasks, keyed by URL; a main-looper runnable then broadcasts progress for every
 * entry every 300 ms while any remain. When the downloader reports a status, onStatusChanged drops
 * the entry unless it is still downloading, sends its last progress, and broadcasts either the
 * finished DownloadInfo or the failure. getStatus combines what the package manager says is
 * installed with the downloader's record to give a row status.
 */
package com.ralnero.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.dwnload.DownloadManager;
import com.sf.dwnload.DownloadStatus;
import com.sf.dwnload.StatusListener;
import com.sf.dwnload.dwninfo.APKDwnInfo;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Player-APK downloads on the resumable downloader, told to the screens by broadcast: progress
 * (download.change), a finished file (download.over) and a failure (download.failed).
 */
public class ApkDownloadManager implements StatusListener {
	/**
	 * Milliseconds between progress broadcasts while any task is tracked.
	 */
	private static final long PROGRESS_INTERVAL = 300L;
	private final Context context;
	private final DownloadManager downloader;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Read and changed by runnables on the main looper; keyed by download URL so onStatusChanged
	 * can find the entry from the uri it is given.
	 */
	private final Map<String, DownloadInfo> tasks = new HashMap<String, DownloadInfo>();
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			for (DownloadInfo info : tasks.values()) {
				sendProgress(info);
			}
			// Reposts itself only while tasks remain, so the loop stops after the last download
			// ends.
			if (!tasks.isEmpty()) {
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public ApkDownloadManager(Context context) {
		// Uses the application context so that this long-lived manager does not keep an activity
		// alive.
		this.context = context.getApplicationContext();
		downloader = new DownloadManager(this.context, 0);
		downloader.addListener(this);
	}

	/** Where the APK of this package is downloaded to. */
	public static String getFilePath(String packageName) {
		return new File(DownloadPaths.downloadDir, packageName + ".apk").getAbsolutePath();
	}

	/**
	 * The row status: 4 installed, 5 installed but older than versionCode, 1 downloading, 2
	 * downloaded, 7 failed its md5 check, else 0.
	 */
	public int getStatus(String url, String packageName, String versionName, int versionCode) {
		// An installed package takes priority over any download record. getPackageInfo throws when
		// the package is absent, which falls through to the downloader. For example, installed
		// versionCode 3 against a given versionCode 5 returns 5.
		try {
			PackageInfo installed = context.getPackageManager().getPackageInfo(packageName, 0);
			return installed.versionCode < versionCode ? 5 : 4;
		} catch (Exception e) {
		}
		BaseDwnInfo info = TextUtils.isEmpty(url) ? null : downloader.getInfo(url);
		if (info == null) {
			return 0;
		}
		// Raw status 13 is tested before classification, so it gives 7 whatever class it would
		// otherwise fall in.
		if (info.getStatus() == 13) {
			return 7;
		}
		switch (DownloadStatus.classify(info.getStatus())) {
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}

	/** Starts (or resumes a paused) download; null when it could not start. */
	public DownloadInfo addTask(DownloadInfo info, long delay) {
		info.filePath = getFilePath(info.packageName);
		BaseDwnInfo old = downloader.getInfo(info.url);
		// A record whose status classifies as 3 is resumed from its existing bytes; otherwise a
		// new APKDwnInfo is started, writing to the path set above.
		int result = old != null && DownloadStatus.classify(old.getStatus()) == 3
				? downloader.resumeDownload(old, null, DownloadPaths.downloadDir)
				: downloader.startDownload(new APKDwnInfo(info.url, info.packageName, info.filePath, 0, null, info.alias),
						null, DownloadPaths.downloadDir);
		// Any non-zero result means the download did not start; the task is then not tracked and
		// no progress is sent.
		if (result != 0) {
			return null;
		}
		tasks.put(info.url, info);
		// Removing the callback first keeps a single progress loop when several tasks are added;
		// the loop restarts after the given delay.
		handler.removeCallbacks(progressTask);
		handler.postDelayed(progressTask, delay);
		return info;
	}

	/** Sets the download's progress, and makes it idle so that it can start again. */
	public void setProgress(String url, String packageName, long progress) {
		BaseDwnInfo info = downloader.getInfo(url);
		if (info != null) {
			// Only the downloader's record changes here; the DownloadInfo in tasks keeps its sizes
			// until the next sendProgress.
			info.setDownloadedBytes(progress);
			info.setStatus(4);
		}
	}

	/** Downloads the file again from the start. */
	public void retryTask(DownloadInfo info, boolean fresh) {
		// The byte count is reset before addTask so that no earlier progress is carried into the
		// new attempt.
		setProgress(info.url, info.packageName, 0L);
		addTask(info, 0L);
	}

	public DownloadInfo getDownloadInfo(String url) {
		return tasks.get(url);
	}

	@Override
	public boolean onStatusChanged(final String uri, final int status) {
		// The downloader may call from its own thread; posting moves the work onto the main
		// thread, where tasks is used. The method returns true at once.
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadInfo info = tasks.get(uri);
				int kind = DownloadStatus.classify(status);
				// Class 2 (downloading, as getStatus reads it) and URLs that this manager did not
				// start are ignored.
				if (info == null || kind == 2) {
					return;
				}
				// Any other class ends tracking, including one that is neither 1 nor 5; such a
				// download sends one last progress broadcast and no result broadcast.
				tasks.remove(uri);
				sendProgress(info);
				if (kind == 1) {
					Intent intent = new Intent("com.video.shelf.download.over");
					intent.putExtra("com.video.shelf.extra.download_info", info);
					context.sendBroadcast(intent);
				} else if (kind == 5) {
					Intent intent = new Intent("com.video.shelf.download.failed");
					intent.putExtra("com.video.shelf.extra.uri", uri);
					intent.putExtra("com.video.shelf.extra.name", info.packageName);
					context.sendBroadcast(intent);
				}
			}
		});
		return true;
	}

	private void sendProgress(DownloadInfo info) {
		BaseDwnInfo record = downloader.getInfo(info.url);
		// Without a downloader record, the sizes already in info are sent unchanged.
		if (record != null) {
			info.totalSize = record.getTotalBytes();
			info.downloadedSize = record.getDownloadedBytes();
		}
		Intent intent = new Intent("com.video.shelf.download.change");
		// Sizes are narrowed to int for the extras, so they are exact only up to Integer.MAX_VALUE
		// bytes.
		intent.putExtra("com.video.shelf.extra.nowbytes", (int) info.downloadedSize);
		intent.putExtra("com.video.shelf.extra.totalbytes", (int) info.totalSize);
		intent.putExtra("com.video.shelf.extra.uri", info.url);
		context.sendBroadcast(intent);
	}
}
