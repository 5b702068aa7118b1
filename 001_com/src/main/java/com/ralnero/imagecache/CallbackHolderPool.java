/*
 * Hands out CallbackHolder instances, preferring a reset one taken from a queue of weak references
 * and creating a new holder otherwise.
 */
package com.ralnero.imagecache;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class CallbackHolderPool
{

    final ImageCacheManager manager;
    private final Queue pool;

    public CallbackHolderPool(ImageCacheManager manager) {
		this.manager = manager;
		pool = new LinkedList();
	}

    private CallbackHolder reuseHolder()
    {
        // The size is read once so each queued reference is polled at most once; cleared
        // references are dropped while searching, and the first live holder is reset and returned.
        int total = pool.size();
        for (int i = 0; i < total; i++)
        {
            WeakReference ref = (WeakReference) pool.poll();
            if (ref != null)
            {
                CallbackHolder holder = (CallbackHolder) ref.get();
                if (holder != null)
                {
                    holder.reset();
                    return holder;
                }
            }
        }
        return null;
    }

    public CallbackHolder obtain()
    {
        CallbackHolder holder = reuseHolder();
        return holder == null ? new CallbackHolder(manager) : holder;
    }
}
