/*
 * Stand-in for an obfuscated library class that OpenAppList calls once after setContentView.
 * Nothing in the tree tells what it does, so it does nothing.
 */
package com.calvatix.a.a_2;

import android.app.Activity;

public class a {
	public static void a(Activity activity) {
	}
}
