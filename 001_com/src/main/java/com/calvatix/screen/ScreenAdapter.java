/*
 * A singleton that detects the screen size once and converts integer sizes through a ScreenScaler
 * chosen by setBaseSize.
 */
package com.calvatix.screen;

import android.content.Context;

@Deprecated
public class ScreenAdapter {
	
	private static ScreenAdapter instance;
	
	/**
	 * Only the first call's context is used, and later contexts are ignored.
	 */
	public static ScreenAdapter getInstance(Context context){
		if(instance == null){
			instance = new ScreenAdapter(context);
		}
		return instance;
	}
	
	private ScreenAdapter(Context context){
		ScreenScaler.detectScreenSize(context);
	}
	
	private ScreenScaler scaler;
	
	/**
	 * Must be called before scaledWidth or scaledHeight, since scaler is null until then.
	 */
	public void setBaseSize(int baseWidth, int baseHeight){
		scaler = ScreenScaler.getInstance(baseWidth, baseHeight);
	}
	
	private float toScaledWidth(float origin){
		return scaler.scaleWidth((int)origin);
	}
	
	private float toScaledHeight(float origin){
		return scaler.scaleHeight((int)origin);
	}
	
	public int scaledWidth(int origin){
		return (int)toScaledWidth((float)origin);
	}
	
	public int scaledHeight(int origin){
		return (int)toScaledHeight((float)origin);
	}
}
