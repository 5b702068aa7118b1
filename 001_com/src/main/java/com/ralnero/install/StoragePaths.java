/*
 * Builds the app's directory paths from the context and a folder name: internal files and cache
 * paths, plus download, dat, cache and log folders on external storage under that name. Every path
 * ends with a separator, so callers can append file names directly.
 */
package com.ralnero.install;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {

	public static String internalDir;
	public static String appDir;
	public static String externalDir;
	public static String downloadDir;
	public static String datDir;
	public static String internalCacheDir;
	public static String externalCacheDir;
	public static String logDir;
	public static String libDir;

	public static void initPaths(Context context, String name) {
		internalDir = context.getFilesDir() + File.separator;
		internalCacheDir = context.getCacheDir() + File.separator;

		// For example, the name "app" becomes "app/".
		if (!name.endsWith(File.separator)) {
			name += File.separator;
		}

		appDir = internalDir + name;
		externalDir = Environment.getExternalStorageDirectory().toString()
				+ File.separator + name;
		downloadDir = externalDir + "download" + File.separator;
		datDir = externalDir + "dat" + File.separator;
		externalCacheDir = externalDir + "cache" + File.separator;
		logDir = externalDir + "log" + File.separator;
		libDir = internalCacheDir + "lib" + File.separator;

		// Only these three folders are created here; Logger creates the log folder when it first
		// writes a file.
		VersionUtil.ensureDir(downloadDir);
		VersionUtil.ensureDir(externalCacheDir);
		VersionUtil.ensureDir(datDir);
	}
}
