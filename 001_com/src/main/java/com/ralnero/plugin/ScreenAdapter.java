/*
 * Thin wrapper over ScreenScaler's default instance. The scale methods use whatever screen size
 * was last detected, so updateScreenSize should run for the current screen first.
 */
package com.ralnero.plugin;

import android.content.Context;
import android.view.View;

import com.calvatix.screen.ScreenScaler;

/**
 * The views' scaling from the 1920x1080 design size, on ScreenScaler's default instance.
 */
public class ScreenAdapter {
	public static final ScreenAdapter DEFAULT = new ScreenAdapter();
	/** The search screen's name for DEFAULT. */
	public static final ScreenAdapter DisplayScale = DEFAULT;

	/**
	 * Read once, when DEFAULT is built; a later reassignment of defaultInstance would not reach
	 * this adapter.
	 */
	private final ScreenScaler scaler = ScreenScaler.defaultInstance;

	public static void updateScreenSize(Context context) {
		ScreenScaler.detectScreenSize(context);
	}

	/** Scaled by the screen's width. */
	public int scaleInt(int value) {
		return scaler.scaleWidth(value);
	}

	public int scaleIntHeight(int value) {
		return scaler.scaleHeight(value);
	}

	public float scaleFloatDefault(float value) {
		// The float is truncated to int before scaling, so 12.9 scales as 12, and the int result
		// is widened back to float.
		return scaler.scaleWidth((int) value);
	}

	public float scaleFloat(float value) {
		return scaleFloatDefault(value);
	}

	/** Scales the view's own size, margins, paddings and text; its children too when recursive. */
	public void adaptDefault(View view, boolean recursive) {
		scaler.scaleView(view, recursive);
	}

	/**
	 * adaptDefaultTree and adaptViewTree both call the one-argument scaleView; how far that goes
	 * into children is up to ScreenScaler.
	 */
	public void adaptDefaultTree(View view) {
		scaler.scaleView(view);
	}

	public void adaptViewTree(View view) {
		scaler.scaleView(view);
	}
}
