/*
 * Image view that loads its picture by URL through the application's cache manager, optionally
 * showing a placeholder resource first. The URL is stored on each load so that listeners from
 * earlier requests can tell they are stale.
 */
package com.ralnero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.ralnero.app.BaseApplication;

public class HttpImgView extends RCornerImgView {
	String url;
	private int defaultImageId;

	public HttpImgView(Context context) {
		super(context);
	}

	public HttpImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(String url) {
		// -1 means no placeholder, because showDefaultImage acts only on positive resource ids.
		loadImage(url, -1);
	}

	public void loadImage(String url, int defaultImageId) {
		this.url = url;
		this.defaultImageId = defaultImageId;
		if (this.defaultImageId > 0) {
			showDefaultImage();
		}
		// Each request gets its own listener tied to the URL current at request time.
		BaseApplication.getInstance().getCacheManager().loadImage(this.url, new HttpImgDownloadListener(this, this.url));
	}

	final void showDefaultImage() {
		if (this.defaultImageId > 0) {
			setImageResource(defaultImageId);
		} else {
			Log.w("HttpImgView::setToDefaultImg", "set failed becauset idOfDefault <= 0");
		}
	}
}
