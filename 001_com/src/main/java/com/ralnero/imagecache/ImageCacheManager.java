/*
 * Coordinates image loading through three tiers: a memory cache, a disk cache and a network
 * download. loadImage answers memory hits at once; otherwise it records a CallbackHolder in
 * pendingRequests keyed by url, so later requests for the same url join its listener list instead
 * of starting new work. Disk decodes report through ManagerLoadCallback, which falls back to
 * startDownload on a miss, and downloads report through NetworkLoadCallback. Both paths end in
 * onBitmapLoaded or failPending, which remove the pending entry and post the holder to the
 * main-looper handler, where notifySuccess or notifyFailure drain its listeners.
 */
package com.ralnero.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralnero.parser.BitmapParser;
import com.ralnero.http.RequestExecutor;
import com.ralnero.http.RequestParams;

import java.util.Hashtable;

public class ImageCacheManager
{
    private MemoryCache memoryCache;
    public DiskCache diskCache;
    public final CallbackHolderPool entryPool = new CallbackHolderPool(this);
    /**
     * Maps url to CallbackHolder for requests in progress; a Hashtable, whose methods are
     * synchronized, because it is touched both from loadImage callers and from load callbacks.
     */
    public final Hashtable pendingRequests = new Hashtable();

    /**
     * Bound to the main looper, so listener calls posted after a load finishes run on the main
     * thread, whichever thread completed the load.
     */
    private final Handler handler = new CacheMessageHandler(this, Looper.getMainLooper());
    /**
     * One shared callback for all disk decodes; it finds the pending holder by the url each decode
     * reports.
     */
    final BitmapCallback callback = new ManagerLoadCallback(this);

    public ImageCacheManager(Context context)
    {
        memoryCache = new MemoryCache(context, false);
        diskCache = new DiskCache();
    }

    CallbackHolder getPending(String id)
    {
        return (CallbackHolder) pendingRequests.get(id);
    }

    private void putPending(String id, CallbackHolder holder)
    {
        if (!TextUtils.isEmpty(id) && holder != null)
        {
            pendingRequests.put(id, holder);
        }
    }

    private CallbackHolder removePending(String id)
    {
        return !TextUtils.isEmpty(id) ? (CallbackHolder) pendingRequests.remove(id) : null;
    }

    void notifySuccess(CallbackHolder holder)
    {
        if (holder != null)
        {
            // The count is taken first because pollListener shrinks the list; each listener is
            // called once, and the holder ends with no listeners.
            int total = holder.listeners.size();
            for (int i = 0; i < total; i++)
            {
                ImageLoadListener listener = holder.pollListener();
                if (listener != null)
                {
                    listener.onBitmapLoaded(holder.url, holder.bitmap);
                }
                else
                {
                    Log.i("ImageCacheManager", "get successed listener is null");
                }
            }
        }
        else
        {
            Log.e("ImageCacheManager", "CallbackHolder is null");
        }
    }

    void onBitmapLoaded(String url, Bitmap bitmap)
    {
        // Once removed, a new request for this url finds no pending holder, and after the put
        // below it is served from memory; if no holder was pending, the result is dropped.
        CallbackHolder holder = removePending(url);
        if (holder != null)
        {
            holder.bitmap = bitmap;

            if (holder.cacheInMemory)
            {
                // putBitmap ignores a null bitmap, so only real results enter memory.
                memoryCache.putBitmap(holder.url, holder.bitmap);
            }

            Message msgSuc = handler.obtainMessage(1);
            msgSuc.obj = holder;
            handler.sendMessage(msgSuc);
        }
    }

    void notifyFailure(CallbackHolder holder)
    {
        if (holder != null)
        {
            int totalFailed = holder.listeners.size();
            for (int i = 0; i < totalFailed; i++)
            {
                ImageLoadListener listener = holder.pollListener();
                if (listener != null)
                {
                    listener.onError(holder.url, "get failed");
                }
                else
                {
                    Log.i("ImageCacheManager", "get failed listener is null");
                }
            }
        }
        else
        {
            Log.e("ImageCacheManager", "holder is null");
        }
    }

    final void failPending(String id)
    {
        CallbackHolder holder = removePending(id);

        // The message is sent even when no holder was pending; notifyFailure then logs the null
        // holder.
        Message msgFailed = handler.obtainMessage(2);
        msgFailed.obj = holder;

        handler.sendMessage(msgFailed);
    }

    public Bitmap getBitmap(String url)
    {
        return !TextUtils.isEmpty(url) ? memoryCache.getBitmap(url) : null;
    }

    /**
     * Delivers the bitmap for the url to the listener from memory, disk or network.
     * Returns false if the url is empty or a network download had to be started.
     */
    public boolean loadImage(String url, ImageLoadListener listener)
    {
        boolean syntaxOk = true;
        if (TextUtils.isEmpty(url))
        {
            syntaxOk = false;
            Log.e("ImageCacheManager", "url is empty");
        }
        else
        {
            // A memory hit calls the listener synchronously on the caller's thread, unlike the
            // posted callbacks.
            Bitmap bitmap = memoryCache.getBitmap(url);
            if (bitmap != null)
            {
                if (listener != null)
                {
                    listener.onBitmapLoaded(url, bitmap);
                }
            }
            else
            {
                CallbackHolder holder = getPending(url);
                if (holder != null)
                {
                    // Joins an in-flight load; the method still returns true even though delivery
                    // comes later.
                    holder.addListener(listener);
                }
                else
                {
                    holder = entryPool.obtain();
                    holder.init(url, true);
                    holder.addListener(listener);

                    // Registered before the disk lookup so the asynchronous decode can find the
                    // holder by url when it reports.
                    putPending(url, holder);
                    if (!diskCache.loadFromDisk(url, callback))
                    {
                        startDownload(holder);
                        // false here only means a download was started; the listener is still
                        // notified later.
                        return false;
                    }
                }
            }
        }

        return syntaxOk;
    }

   
    void startDownload(CallbackHolder holder)
    {
        if (holder != null)
        {
            try
            {
                RequestParams request = new BitmapParser();
                
                request.setUrl(holder.url);
                NetworkLoadCallback callback = new NetworkLoadCallback(this, holder);
                RequestExecutor.getInstance().execute(callback, request);
            }
            catch (Exception e)
            {
                // A request that cannot be started is failed through the same message path as a
                // network error.
                failPending(holder.url);
                e.printStackTrace();
            }
                   
        }
        else
        {
            Log.e("ImageCacheManager", "holder is null");
        }
    }
}
