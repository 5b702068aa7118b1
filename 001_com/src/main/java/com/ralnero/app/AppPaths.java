/*
 * Holds the app's directory paths as static strings. The external download, cache and temp paths
 * are fixed from external storage when the class loads. The internal ones are built from rootDir
 * and stay as first computed until setRootDir rebuilds all three.
 */
package com.ralnero.app;

import android.os.Environment;

public class AppPaths {

	public static String rootDir = "";

	/** 应用的下载目录 */
	public static final String downloadDir = Environment
			.getExternalStorageDirectory()
			+ "/v_shelf/download/";
	/** 应用的缓存目录 */
	public static final String cacheDir = Environment
			.getExternalStorageDirectory()
			+ "/v_shelf/cache/";

	public static String internalCacheDir = rootDir + "/v_shelf/cache/";

	public static String internalDownloadDir = rootDir + "/v_shelf/download/";

	/** 应用下载的临时目录 */
	public static final String tempDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/v_shelf/.temp/";
	public static String internalTempDir = rootDir + "/v_shelf/.temp/";

	public static String updateDialogTimeKey = "com.tv.ghost.update.dialog.time";

	/**
	 * Call this before reading the internal paths, since it is the only place they are rebuilt
	 * from the new root.
	 */
	public static void setRootDir(String path) {
		rootDir = path;
		internalDownloadDir = rootDir + "/v_shelf/download/";
		internalTempDir = rootDir + "/v_shelf/.temp/";
		internalCacheDir = rootDir + "/v_shelf/cache/";
	}

}
