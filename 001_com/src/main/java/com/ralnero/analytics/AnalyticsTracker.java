/*
 * Wraps Google Analytics activity tracking in a lazily created singleton. The constructor looks up
 * a tracker by a fixed ID and reads VersionUtil.isDebugMode once. startTracking and stopTracking
 * pass an activity to EasyTracker only when forceEnabled is set or that debug check returned
 * false.
 */
package com.ralnero.analytics;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ralnero.app.BaseApplication;
import com.ralnero.install.VersionUtil;

public class AnalyticsTracker {

	private static AnalyticsTracker instance = null;
	private Tracker tracker = null;
	private boolean forceEnabled = false;
	/**
	 * Captured once at construction, so a later change in the debug check does not affect this
	 * instance.
	 */
	private final boolean trackingEnabled;

	private AnalyticsTracker() {
		tracker = GoogleAnalytics.getInstance(BaseApplication.getInstance()).getTracker("UA-00000000-0");
		trackingEnabled = VersionUtil.isDebugMode(BaseApplication.getInstance());
	}

	/**
	 * Builds the instance on first call, and the constructor needs BaseApplication.getInstance to
	 * already return the application.
	 */
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	
	public void startTracking(Activity context) {
		if ((forceEnabled || !this.trackingEnabled) && context != null)
			EasyTracker.getInstance().activityStart(context);
	}

	
	public void stopTracking(Activity context) {
		if ((forceEnabled || !this.trackingEnabled) && context != null)
			EasyTracker.getInstance().activityStop(context);
	}

}
