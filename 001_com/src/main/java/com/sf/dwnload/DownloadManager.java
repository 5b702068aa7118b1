/*
 * Coordinates downloads keyed by URL. It caches download records in memory over a persistent
 * store, starts or resumes transfers on a two-thread pool, and tracks each submitted transfer's
 * Future and task. Every use of the three maps in this class runs under the DownloadManager class
 * lock, which is shared with ConnectTask and ManagerListener, so it serializes across all
 * instances. Status changes from tasks return through ManagerListener, which persists them and
 * prunes entries before StatusNotifier broadcasts them.
 */
package com.sf.dwnload;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.db.DwnInfoStore;
import com.sf.dwnload.dwninfo.APKDwnInfo;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager {
    private Context context;
    StatusNotifier handler;
    protected HashMap infos;
    private ArrayList listeners;
    private ThreadPoolExecutor executor;
    protected HashMap futures;
    /**
     * Passed to every DownloadTask so that status changes reach the maps and the store.
     */
    private StatusListener listener = new ManagerListener(this);
    DwnInfoStore store;
    protected HashMap tasks;

    public DownloadManager(Context context, int sdFlag) {
        // Runs first, so a call off the main thread throws before any state is built.
        // StatusNotifier, a Handler, is then created on the main thread's looper.
        checkMainThread();
        this.context = context;
        this.handler = new StatusNotifier(this, this.context);
        this.store = new DwnInfoStore(this.context, sdFlag);
        this.infos = new HashMap();
        this.futures = new HashMap();
        this.tasks = new HashMap();
        this.listeners = new ArrayList();
        initStore();
        // A fixed pool of two: at most two transfers run at once, and further submissions wait in
        // the pool's queue.
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
    }

    private void initStore() {
        this.store.init();
    }

    public void addListener(StatusListener listener) {
        // Duplicates by equals are ignored, so each listener is notified once per change.
        if (this.listeners != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    protected ArrayList getListeners() {
        return this.listeners;
    }

    public BaseDwnInfo getInfo(String uri) {
        synchronized (DownloadManager.class) {
            // Lookup order is the memory cache, then the full stored record, then the base record.
            // A found record is cached so later calls skip the store; unknown URLs return null and
            // are not cached.
            BaseDwnInfo info = (BaseDwnInfo) this.infos.get(uri);
            if (info == null) {
                info = this.store.queryInfo(uri);
                if (info != null) {
                    this.infos.put(uri, info);
                } else {
                    info = this.store.queryBaseInfo(uri);
                    if (info != null) {
                        this.infos.put(uri, info);
                    }
                }
            }
            if (info != null) {
                String filePath = info.getFilePath();
                // If the record has no path or its file is gone, a status of 1 is downgraded to 4
                // and persisted. Other statuses are left as they are.
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    switch (info.getStatus()) {
                        case 1:
                            info.setStatus(4);
                            this.store.updateInfo(info);
                            break;
                    }
                }
            }
            return info;
        }
    }

    public int startDownload(BaseDwnInfo info, ResultInfo retInfo, String... options) {
        synchronized (DownloadManager.class) {
            if (info != null) {
                BaseDwnInfo exist = getInfo(info.getUrl());
                int notifyResult = 0;
                // A URL with no record is treated as status 4, so a new download proceeds. Only
                // classes 4 and 5 may start; anything else returns -1000.
                switch (DownloadStatus.classify(exist == null ? 4 : exist.getStatus())) {
                    case 4:
                    case 5:
                        // Starting over resets progress to zero and sets status 2 before the
                        // record is stored.
                        info.setDownloadedBytes(0L);
                        info.setStatus(2);
                        // APK records use their own insert. If the insert fails, nothing is
                        // submitted and -1000 is returned.
                        boolean inserted = info instanceof APKDwnInfo ? this.store.insertApkInfo((APKDwnInfo) info) : this.store.insertInfo(info);
                        if (inserted) {
                            // Mode 0, so ReadTask writes from the start of the file without
                            // seeking. After submission the task is registered in all three maps
                            // under its URL.
                            DownloadTask task = new DownloadTask(info, 0, this.listener, retInfo, options);
                            Future future = this.executor.submit(task);
                            this.infos.put(info.getUrl(), info);
                            this.futures.put(info.getUrl(), future);
                            this.tasks.put(info.getUrl(), task);
                            break;
                        }
                        notifyResult = -1000;
                        break;
                    default:
                        notifyResult = -1000;
                        break;
                }
                return notifyResult;
            }
            // A null record is ignored and reported as 0, the same value as success.
            return 0;
        }
    }

    public int resumeDownload(BaseDwnInfo info, ResultInfo retInfo, String... options) {
        synchronized (DownloadManager.class) {
            if (info != null) {
                int notifyResult = 0;
                // Uses the stored status directly rather than classify: only 3 or 4 can resume,
                // and any other value yields -1000.
                switch (this.store.queryStatus(info.getUrl())) {
                    case 3:
                    case 4:
                        info.setStatus(2);
                        if (this.store.updateInfo(info)) {
                            // Mode 1 makes ReadTask seek the file to its offset and count that
                            // offset into progress.
                            DownloadTask task = new DownloadTask(info, 1, this.listener, retInfo, options);
                            Future future = this.executor.submit(task);
                            this.infos.put(info.getUrl(), info);
                            this.futures.put(info.getUrl(), future);
                            this.tasks.put(info.getUrl(), task);
                            break;
                        }
                        notifyResult = -1000;
                        break;
                    default:
                        notifyResult = -1000;
                        break;
                }
                return notifyResult;
            }
            return 0;
        }
    }

    private void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("dwnFile method must call in Main Thread");
        }
    }
}
