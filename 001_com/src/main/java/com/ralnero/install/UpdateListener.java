/*
 * Events that SelfUpdateCallback forwards for an update install; ApkUpdateManager implements them.
 */
package com.ralnero.install;

import com.ralnero.bean.ApkFileInfo;

public interface UpdateListener {
    void onUpdateRetry(ApkFileInfo info);

    void onUpdateDownloaded(ApkFileInfo info);

    void onUpdateCompleted(ApkFileInfo info);
}
