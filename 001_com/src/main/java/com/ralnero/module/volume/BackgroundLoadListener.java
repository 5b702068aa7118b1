/*
 * Image-load callback for the episode screen: the loaded background bitmap becomes the background
 * of the bgLayout view, and load errors are ignored, leaving the layout's own background.
 */
package com.ralnero.module.volume;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ralnero.R;
import com.ralnero.imagecache.ImageLoadListener;

class BackgroundLoadListener implements ImageLoadListener {

	final SelectVolumeAct activity;

	BackgroundLoadListener(SelectVolumeAct activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		activity.findViewById(R.id.bgLayout).setBackgroundDrawable(
				new BitmapDrawable(bitmap));
	}

	@Override
	public void onError(String url, String error) {
	}
}
