/*
 * Stand-in for Google Analytics v2's GoogleAnalytics, which no registry serves: it hands out a
 * tracker per id, and nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker getTracker(String trackingId) {
		// Returns a new Tracker on every call, whereas the library's GoogleAnalytics returns the
		// existing tracker when one with the same id already exists.
		return new Tracker(trackingId);
	}
}
