/*
 * Coordinates patch delivery. start schedules message 1, and the handler then calls
 * requestPatches, which fetches the list on a new thread. ParseTask fills patchList and calls
 * applyPatchList on the handler's thread. applyPatchList filters the patches and passes the rest
 * to ensurePatch, which starts or resumes them in the shared downloader. Status callbacks return
 * through PatchDownloadListener.
 */
package com.calvatix.patch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sf.FileMd5;
import com.sf.dwnload.DownloadManager;
import com.sf.dwnload.DownloadStatus;
import com.sf.dwnload.StatusListener;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
	
	Context context;
	private String baseUrl;
	String channel = null;
	int version = 0;
	
	int maxThreads = 0;
	
	ArrayList patchList;
	/**
	 * Static, so every manager shares one downloader and its download records.
	 */
	static DownloadManager downloader;
	
	StatusListener listener = new PatchDownloadListener(this);
	
	public PatchManager(Context context, String url, int maxThreads) {
		this.context = context;
		this.baseUrl = url;
		this.maxThreads = maxThreads;
		retryCount = 0;
		// The handler binds to the constructing thread's Looper, which then runs parsing, applying
		// and retries.
		handler = new PatchHandler(this);
	}
	
	private List allowedNames;
	
	/**
	 * A null or empty names list allows every patch. Removing message 1 first means repeated calls
	 * leave only the latest scheduled request.
	 */
	public void start(String channel, int version, long delayMillis, List names) {
		allowedNames = names;
		this.channel = channel;
		this.version = version;
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, delayMillis);
	}

	final void requestPatches(String channel, int version, long delayMillis) {
		if (TextUtils.isEmpty(baseUrl)) {
			return;
		}
		
		this.channel = channel;
		this.version = version;
		
		// For example, package p, channel c and version 3 give
		// baseUrl?source=p&channel=c&version=3.
		String url = baseUrl + "?source=" + context.getPackageName() + "&channel=" + channel + "&version=" + version;
		
		new Thread(new FetchListTask(this, url)).start();
	}
	
	void applyPatchList(List list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < patchList.size(); i++) {
			PatchInfo patch = (PatchInfo)patchList.get(i);
			// A patch is skipped only when a non-empty allow list lacks its file name.
			if ((this.allowedNames != null && this.allowedNames.size() > 0) 
					&& (this.allowedNames.contains(patch.fileName) == false)) {
				continue;
			}
			File file = new File(context.getCacheDir() + "/" + patch.fileName);
			// Skips names such as ../x whose canonical path falls outside the cache directory.
			if (!isInside(context.getCacheDir(), file)) {
				continue;
			}
			String md5 = null;
			if (file.exists()) {
				try {
					md5 = FileMd5.computeMd5(file);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				// 已经下载完成,又md5了
				if (!TextUtils.isEmpty(patch.md5) && patch.md5.equals(md5)) {
					Log.d("Patcher", "md5 same");
					continue;
				}
			} else {
				Log.d("Patcher", "md5 not same");
			}
			ensurePatch(patch);
		}
	}

	void ensurePatch(PatchInfo patch) {
		boolean shouldDownload = false;
		Uri uri = Uri.parse(patch.url);
		
		if (downloader == null) {
			downloader = new DownloadManager(this.context, maxThreads);
		}
		// each manager's listener, as RalneRoMainAct makes a new manager on every resume
		downloader.addListener(listener);
		
		final String dirPath = this.context.getCacheDir().getAbsolutePath();
		
		BaseDwnInfo info = downloader.getInfo(patch.url);
		if (info != null) {// 下载内存有
			// Classification 3 resumes the existing record, and 4 or 5 start a new one. Other
			// classes leave the record alone.
			switch(DownloadStatus.classify(info.getStatus())){
			case 3:
				downloader.resumeDownload(info, null, dirPath);
				break;
			case 4:
			case 5:
				shouldDownload = true;
				break;
			default:
				break;
			}			
		} else {// 下载内存没有
			shouldDownload = true;			
		}
		
		if(shouldDownload) {
			BaseDwnInfo downloadInfo = new BaseDwnInfo(patch.url);
			downloadInfo.setMd5(patch.md5);
			downloader.startDownload(downloadInfo, null, dirPath);
		}
	}
	
	int retryCount = 0;
	PatchHandler handler;
	
	/**
	 * Returns the cache file as a File when it exists, otherwise the given default unchanged.
	 */
	public Object getCachedFile(String name, Object defaultValue) {
		File file = new File(this.context.getCacheDir() + "/" + name);
		
		return file.exists() ? file : defaultValue;
	}

	private static boolean isInside(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
