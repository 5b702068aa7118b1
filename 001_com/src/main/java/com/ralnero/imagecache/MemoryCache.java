/*
 * Two-level bitmap memory cache: a byte-bounded LRU sized to a quarter of the app's memory class,
 * and an optional soft-reference map of at most 15 entries that receives bitmaps displaced from
 * the LRU and is created only when cachedInSd is true.
 */
package com.ralnero.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MemoryCache
{
	private static LruCache lruCache;
	static LinkedHashMap softCache;
	
	public MemoryCache(Context context, boolean cachedInSd) {
    	int memClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    	// memClass is in MB, so 64 gives 64 * 1024 * 1024 / 4 = 16,777,216 bytes, the same unit as
    	// BitmapLruCache.sizeOf.
    	int maxSize = memClass * 1024 * 1024 / 4;
    	
    	lruCache = new BitmapLruCache(this, maxSize);
    	if (cachedInSd)
    	{
    		softCache = new SoftRefLruMap(this, 15, 0.75f, true);
    	}
    }
	
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		synchronized (lruCache) {
			bitmap = (Bitmap) lruCache.get(url);
			if (bitmap != null) {
				lruCache.remove(url);
				lruCache.put(url, bitmap);
				return bitmap;
            }
		}

		if (softCache != null) {
			synchronized (softCache) {
				SoftReference ref = (SoftReference)softCache.get(url);
				if (ref != null) {
					bitmap = (Bitmap) ref.get();
					if (bitmap != null) {
						// A soft-map hit whose bitmap is still reachable is promoted back into the
						// LRU and dropped from the soft map; a cleared reference is simply
						// removed.
						lruCache.put(url, bitmap);
                        softCache.remove(url);
                        return bitmap;
					}
					else {
						softCache.remove(url);
                    }
				}
			}
		}

		return bitmap;
	}

	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (lruCache) {
				lruCache.put(url, bitmap);
			}
		}
	}
}
