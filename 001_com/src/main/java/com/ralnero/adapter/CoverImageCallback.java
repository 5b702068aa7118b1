/*
 * Puts a loaded cover bitmap into the cover view of the holder it was made for; load errors leave
 * the cover unchanged.
 */
package com.ralnero.adapter;

import android.graphics.Bitmap;

import com.ralnero.imagecache.ImageLoadListener;

class CoverImageCallback implements ImageLoadListener {
	final ItemViewHolder holder;
	final ItemListAdapter adapter;

	CoverImageCallback(ItemListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		holder.cover.setImageBitmap(bitmap);
	}

	@Override
	public void onError(String url, String error) {
	}
}
