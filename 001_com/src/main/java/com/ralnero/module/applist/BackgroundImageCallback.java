/*
 * Applies a loaded image as the list screen's background by wrapping the bitmap in a drawable on
 * the activity's layout. Load errors are ignored, so the default background stays.
 */
package com.ralnero.module.applist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ralnero.imagecache.ImageLoadListener;

class BackgroundImageCallback implements ImageLoadListener {
	final OpenAppList activity;

	BackgroundImageCallback(OpenAppList activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String uri, String msg) {
	}

	@Override
	public void onBitmapLoaded(String uri, Bitmap bitmap) {
		activity.layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

}
