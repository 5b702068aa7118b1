/*
 * Stand-in for the analytics SDK's agent, which no registry serves: it takes the call
 * RalneRoMainAct makes and sends nothing.
 */
package com.analytics.sdk;

import android.content.Context;

public class AnalyticsAgent {
	public static void init(Context context, String appKey, String channel, boolean debug) {
	}
}
