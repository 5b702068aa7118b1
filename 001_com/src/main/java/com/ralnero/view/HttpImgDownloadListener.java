/*
 * Receives the outcome of one image-cache load for an HttpImgView. It holds the view only weakly,
 * so a pending load does not keep the view alive. A result is applied only while the view still
 * exists and still wants the same URL. On error, the default image is shown and the load is
 * requested again with this same listener. failureCount reaches 1 on the first error, which
 * retries, and 2 on the second, which stops.
 */
package com.ralnero.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralnero.app.BaseApplication;
import com.ralnero.imagecache.ImageLoadListener;

import java.lang.ref.WeakReference;

class HttpImgDownloadListener implements ImageLoadListener {
	WeakReference viewRef;
	final String downloadPath;
	private int failureCount = 0;

	@Override
	public void onBitmapLoaded(String urlPath, Bitmap content) {
		showBitmap(urlPath, content);
	}

	HttpImgDownloadListener(HttpImgView httpImgView, String downloadPath) {
		viewRef = new WeakReference(httpImgView);
		this.downloadPath = downloadPath;
	}

	public String getDownloadPath() {
		return this.downloadPath;
	}

	public void showBitmap(String downloadPath, final Bitmap bitmap) {
		// A success clears the count, so a later error for this listener gets its retry again.
		failureCount = 0;
		HttpImgView httpImgView = (HttpImgView) viewRef.get();
		// The view may have been given another URL since this request started, so a bitmap for the
		// old URL is dropped.
		if (httpImgView != null && downloadPath.equals(httpImgView.url)) {
			httpImgView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onError(final String urlPath, String reason) {
		Log.e("HttpImgView::Downloader::onDownloadError", "downloadPath = " + urlPath + ";\n reason is " + reason);
		HttpImgView httpImgView = (HttpImgView) viewRef.get();
		if (httpImgView != null && urlPath.equals(httpImgView.url)) {
			httpImgView.showDefaultImage();
		}
		if (++failureCount < 2) {
			BaseApplication.getInstance().getCacheManager().loadImage(downloadPath, this);
		}
	}

}
