/*
 * Map capped by removeEldestEntry: after any insertion that pushes the size past 15, the eldest
 * entry is removed, and when built with accessOrder true, as MemoryCache does, that is the least
 * recently accessed entry.
 */
package com.ralnero.imagecache;

import java.util.LinkedHashMap;

class SoftRefLruMap extends LinkedHashMap
{
    final int MAX_CACHE_SIZE = 15;

    final MemoryCache cache;

    SoftRefLruMap(MemoryCache cache, int capacity, float loadFactor,
            boolean accessOrder) {
        // capacity is only the initial table size; the cap comes from MAX_CACHE_SIZE.
        super(capacity, loadFactor, accessOrder);
        this.cache = cache;
    }

    protected boolean removeEldestEntry(java.util.Map.Entry eldest) {
        if (size() > MAX_CACHE_SIZE) {
            return true;
        } else {
            return false;
        }
    }

}
