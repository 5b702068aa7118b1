/*
 * Receives the result of a network download for one holder: a non-null bitmap is written to the
 * disk cache before the manager completes the request, and a failure fails the pending entry for
 * the holder's url.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;

import com.ralnero.http.RequestCallback;

class NetworkLoadCallback implements RequestCallback {
    final CallbackHolder holder;
    final ImageCacheManager manager;

    NetworkLoadCallback(ImageCacheManager manager, CallbackHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            // save runs synchronously, so the disk copy exists before listeners are notified.
            this.manager.diskCache.save(this.holder.url, bitmap);
        }
        this.manager.onBitmapLoaded(this.holder.url, bitmap);
    }

    @Override
    public void onFailure(String message) {
        this.manager.failPending(this.holder.url);
    }
}
