/*
 * Application subclass that starts the app. It publishes itself as a static instance, chooses
 * where downloads live, then builds the shared image cache, APK download manager and installer and
 * starts other singletons. With external storage, the download and temp directories point there
 * and are wiped once, on first run. Otherwise they move into a private app directory that is wiped
 * on every launch and opened with chmod. Other code reaches the components through getInstance and
 * the getters.
 */
package com.ralnero.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ralnero.db.DatabaseManager;
import com.ralnero.download.ApkDownloadManager;
import com.ralnero.download.DownloadPaths;
import com.ralnero.imagecache.ImageCacheManager;
import com.ralnero.install.ApkInstaller;
import com.ralnero.install.ContextManager;
import com.ralnero.install.PrefUtil;
import com.ralnero.install.StoragePaths;
import com.ralnero.install.VersionUtil;
import com.ralnero.plugin.PluginManager;
import com.ralnero.plugin.ScreenAdapter;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends Application {

	public static BaseApplication instance;
	private ImageCacheManager cacheManager;
	private ApkDownloadManager downloadManager;
	private ApkInstaller installer;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other step so that code run during the later steps can call getInstance.
		instance = this;
		setupStorage(VersionUtil.isSdCardAvailable());
		StoragePaths.initPaths(this, "Video_Shelf");
		initComponents();
		ScreenAdapter.updateScreenSize(this);
	}

	private void initComponents() {
		cacheManager = new ImageCacheManager(this);
		downloadManager = new ApkDownloadManager(this);
		installer = new ApkInstaller(this);
		// The returned database is discarded, so this call is made only for its side effect.
		DatabaseManager.getInstance().getDatabase();
		initExtras();
		ContextManager.getInstance().init(this);
	}

	/**
	 * 存储路径初始化
	 */
	private void setupStorage(boolean sdcard) {
		if (sdcard) {
			Log.d("update", "SD卡目录可以使用");
			DownloadPaths.downloadDir = AppPaths.downloadDir;
			DownloadPaths.tempDir = AppPaths.tempDir;
			// The flag defaults to true, so a fresh install wipes and recreates the external
			// download and temp directories once. It is cleared before the wipe, so the wipe is
			// not repeated on later starts.
			boolean firstRun = PrefUtil.getBoolean(this, "video_shelf_first_run", true);
			if (firstRun) {
				PrefUtil.putBoolean(this, "video_shelf_first_run", false);
				File downloadDir = new File(DownloadPaths.downloadDir);
				VersionUtil.deleteFile(downloadDir);
				downloadDir.mkdirs();
				File tempDir = new File(DownloadPaths.tempDir);
				if (tempDir != null) {
					VersionUtil.deleteFile(tempDir);
					tempDir.mkdirs();
				}
			}
		} else {
			Log.d("update", "SD卡目录不能使用，使用内存目录方案");
			// This branch has no first-run check, so whatever is left in the internal download and
			// temp directories is deleted on every launch.
			File rootDir = getDir("v_shelf", Context.MODE_PRIVATE);
			AppPaths.setRootDir(rootDir.getAbsolutePath());
			DownloadPaths.downloadDir = AppPaths.internalDownloadDir;
			DownloadPaths.tempDir = AppPaths.internalTempDir;
			File internalDownload = new File(DownloadPaths.downloadDir);
			if (internalDownload != null) {
				VersionUtil.deleteFile(internalDownload);
				internalDownload.mkdirs();
			}
			File internalTemp = new File(DownloadPaths.tempDir);
			if (internalTemp != null) {
				VersionUtil.deleteFile(internalTemp);
				internalTemp.mkdirs();
			}
			try {
				File newfile = new File(AppPaths.internalDownloadDir);
				VersionUtil.deleteFile(newfile);
				File file = new File(AppPaths.internalDownloadDir);
				if (file != null) {
					file.mkdirs();
					// 开放内部存储目录的读取权限
					Runtime runtime = Runtime.getRuntime();
					// Mode 755 lets other users read and enter these three directories, while
					// files inside keep their own modes. A failing exec is only logged.
					runtime.exec("chmod 755 " + AppPaths.rootDir);
					runtime.exec("chmod 755 " + AppPaths.rootDir
							+ "/v_shelf");
					runtime.exec("chmod 755 " + AppPaths.rootDir
							+ "/v_shelf/download");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initExtras() {
		PluginManager.getInstance().loadPlayerList();
	}

	public ImageCacheManager getCacheManager() {
		return cacheManager;
	}

	public ApkDownloadManager getDownloadManager() {
		return downloadManager;
	}

	public ApkInstaller getInstaller() {
		return installer;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
