/*
 * Holds the self-update check's settings in static fields shared by the whole process. initConfig
 * and attach must run before getUrl and getContext return anything but null. The values stay until
 * they are set again.
 */
package com.calvatix.update;

import android.app.Activity;
import android.content.Context;

/**
 * Settings of the self-update check: where to ask, whether the user may skip a version, and the
 * app it updates.
 */
public class UpdateConfig {
	private static String url;
	private static boolean ignoreDisabled;
	private static Context context;

	/** The update server's address for this app. */
	public static void initConfig(String updateUrl) {
		url = updateUrl;
	}

	/** true: every newer version is offered, even one the user has already been shown. */
	public static void disableIgnoreThisVersion(boolean disabled) {
		ignoreDisabled = disabled;
	}

	public static void attach(Activity activity) {
		// Keeps the application context rather than the activity, so the static field does not
		// hold on to the screen after it is destroyed.
		context = activity.getApplicationContext();
	}

	public static String getUrl() {
		return url;
	}

	public static boolean isIgnoreDisabled() {
		return ignoreDisabled;
	}

	/** The app attached, where the update is downloaded. */
	public static Context getContext() {
		return context;
	}
}
