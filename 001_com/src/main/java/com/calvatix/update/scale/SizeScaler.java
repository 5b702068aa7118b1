/*
 * Gives the update dialog's sizes, scaled through ScreenScaler's default instance.
 */
package com.calvatix.update.scale;

import android.content.Context;

import com.calvatix.screen.ScreenScaler;

/**
 * Sizes of the update dialog, scaled from the 1920x1080 design by the screen's width.
 */
public class SizeScaler {
	private static final SizeScaler INSTANCE = new SizeScaler();

	public static SizeScaler get(Context context) {
		// The screen is measured again on every get, so scaling follows the context passed most
		// recently; the instance itself is shared.
		ScreenScaler.detectScreenSize(context);
		return INSTANCE;
	}

	public float scale(int size) {
		return ScreenScaler.defaultInstance.scaleWidth(size);
	}
}
