/*
 * Shared disk-decode callback: a decoded bitmap completes the pending request, while a null result
 * sends the pending holder to a network download.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;

class ManagerLoadCallback extends BitmapCallback
{
	final ImageCacheManager manager;

	ManagerLoadCallback(ImageCacheManager manager) {
		this.manager = manager;
	}
	@Override
	public void onLoaded(String url, Bitmap bitmap)
	{
		if (bitmap != null) {
			manager.onBitmapLoaded(url, bitmap);
		}
		else {
			// If no holder is pending for the url, startDownload only logs the null holder.
			CallbackHolder holder = manager.getPending(url);
    		manager.startDownload(holder);
       }
	}
}
