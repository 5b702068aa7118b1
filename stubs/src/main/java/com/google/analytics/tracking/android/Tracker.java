/*
 * Stand-in for Google Analytics v2's Tracker, which no registry serves: it only holds its id.
 */
package com.google.analytics.tracking.android;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
}
