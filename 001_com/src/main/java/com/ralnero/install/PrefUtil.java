/*
 * Reads and writes boolean flags in one private preferences file.
 */
package com.ralnero.install;

import android.content.Context;

/**
 * The app's own flags, in its shared preferences.
 */
public class PrefUtil {
	private static final String NAME = "video_shelf";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// apply writes to disk in the background, but getBoolean sees the new value at once.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
