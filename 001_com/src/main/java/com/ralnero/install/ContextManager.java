/*
 * One process-wide instance keeps the context once init has run; nothing is kept before that.
 */
package com.ralnero.install;

import android.content.Context;

/**
 * Keeps the application context that BaseApplication hands in.
 */
public class ContextManager {
	private static final ContextManager INSTANCE = new ContextManager();
	private Context context;

	public static ContextManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Storing the application context avoids holding an activity.
		this.context = context.getApplicationContext();
	}
}
