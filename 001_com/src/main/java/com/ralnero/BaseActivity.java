/*
 * Gives every screen a context field set to itself and a lookup of the channel string resource.
 */
package com.ralnero;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's screens: keeps the activity as context for the classes around it.
 */
public class BaseActivity extends Activity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that anything the platform's creation triggers already
		// finds it.
		context = this;
		super.onCreate(savedInstanceState);
	}

	/** The distribution channel this build was made for. */
	public String getChannel(Context context) {
		return context.getString(R.string.channel_name);
	}
}
