/*
 * Receives a decoded bitmap by key; the base version just keeps the last one it was given.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;

public class BitmapCallback
{

    public Bitmap bitmap;

    public void onLoaded(String key, Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }
}
