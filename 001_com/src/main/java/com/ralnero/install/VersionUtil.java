/*
 * Small helpers for storage state, recursive deletion, directory creation, and the app's own
 * version code and debug flag.
 */
package com.ralnero.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;

public class VersionUtil {

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteFile(File file) {
		// listFiles returns null for a plain file, so recursion stops there. The results of delete
		// are not checked, so a child that can't be removed leaves its folder in place.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	public static void ensureDir(String path) {
		// mkdirs also creates any missing parents, and does nothing when the folder already
		// exists.
		new File(path).mkdirs();
	}

	/** The installed version code, or 0 when the package can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isDebugMode(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
