/*
 * Size-bounded LRU of bitmaps for MemoryCache, measured in bytes, that hands each displaced bitmap
 * to the owning cache's soft-reference map when that map exists.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache
{

	final MemoryCache cache;
	
	BitmapLruCache(MemoryCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}
	
    /**
     * LruCache calls this for evictions and also for remove and for put calls that replace a
     * value, so every non-null displaced value is copied to the soft map.
     */
    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) 
    {
    	moveToSoftCache(evicted, (String)key, (Bitmap)oldValue, (Bitmap)newValue);
    }
    
    @Override
    protected int sizeOf(Object key, Object value)
    {
        return bitmapSize((String)key, (Bitmap)value);
    }
    
    protected int bitmapSize(String key, Bitmap bitmap)
    {
        // Row bytes times height is the pixel buffer size, e.g. a 100x100 ARGB_8888 bitmap gives
        // 400 * 100 = 40,000 bytes, the same unit as the byte-based maxSize.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }
    
    protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
    {
        if (oldValue != null && cache.softCache != null)
            cache.softCache.put(key, new SoftReference(oldValue));
    }

}
