/*
 * Fans a status change out twice: first as a system broadcast with the URL and status as extras,
 * then to each listener registered on the manager. Listeners are called in registration order,
 * directly on the calling thread.
 */
package com.sf.dwnload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StatusNotifier extends Handler {
    /**
     * Weak references keep the notifier from holding the context or manager alive. If either has
     * been collected, that half of the notification is skipped.
     */
    private WeakReference contextRef;
    private WeakReference ownerRef;

    public StatusNotifier(DownloadManager manager, Context context) {
        this.contextRef = new WeakReference(context);
        this.ownerRef = new WeakReference(manager);
    }

    public void broadcastChange(String uri, int status) {
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.tv.dwn.info.change.sf.action");
            intent.putExtra("com.tv.dwn.info.change.extra.uri", uri);
            intent.putExtra("com.tv.dwn.info.change.extra.sta", status);
            context.sendBroadcast(intent);
        }
        DownloadManager manager = (DownloadManager) this.ownerRef.get();
        if (manager != null) {
            ArrayList array = manager.getListeners();
            if (array != null) {
                int i = 0;
                while (i < array.size()) {
                    ((StatusListener) array.get(i)).onStatusChanged(uri, status);
                    i++;
                }
            }
        }
    }
}
