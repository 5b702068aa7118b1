/*
 * Callback for image results, per url: a loaded bitmap or an error message.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;

public interface ImageLoadListener
{
    public void onBitmapLoaded(String url, Bitmap bitmap);

    public void onError(String url, String msg);
}
