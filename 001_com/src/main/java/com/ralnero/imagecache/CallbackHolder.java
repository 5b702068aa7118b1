/*
 * Tracks one in-flight image request: its url, the listeners waiting on it, the loaded bitmap and
 * whether to keep it in memory; the manager fills it through init, drains its listeners on
 * completion, and reset puts it back to defaults for reuse.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;

import java.util.LinkedList;

public class CallbackHolder
{
    public int retryCount;
    /**
     * May hold null entries, since loadImage adds listeners without checking; the notify methods
     * log and skip them.
     */
    public final LinkedList listeners;
    public boolean cacheInMemory;
    public String url;
    public Bitmap bitmap;

    final ImageCacheManager manager;
    
    public CallbackHolder(ImageCacheManager manager) {
		this.manager = manager;
		listeners = new LinkedList();
		cacheInMemory = true;
	}
    public void addListener(ImageLoadListener listener)
    {
        listeners.add(listener);
    }

    public ImageLoadListener pollListener()
    {
        return (ImageLoadListener) listeners.poll();
    }

    final void reset()
    {
        listeners.clear();
        cacheInMemory = true;
        retryCount = 0;
        url = null;
        bitmap = null;
    }

    final void init(String url, boolean cacheInMemory)
    {
        this.url = url;
        this.cacheInMemory = cacheInMemory;
    }
}
