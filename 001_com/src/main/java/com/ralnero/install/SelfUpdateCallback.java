/*
 * Forwards install events to an UpdateListener. A failure becomes onUpdateRetry, a success becomes
 * onUpdateCompleted, and the finished event becomes onUpdateDownloaded. Start and pause events are
 * ignored.
 */
package com.ralnero.install;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnero.bean.ApkFileInfo;
import com.ralnero.installation.InstallCallback;

public class SelfUpdateCallback implements InstallCallback {

    private UpdateListener listener;
    private Context context;

    public SelfUpdateCallback(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onInstallStart(ApkFileInfo info) {

    }

    @Override
    public void onInstallStateChanged(boolean paused) {

    }

    @Override
    public void onInstallFailed(ApkFileInfo info, boolean fileMiss) {
        try {
            if (info != null) {
                // info.tag is only logged here.
                Log.d("selfup", info.packageName
                        + " install failed! and tag is " + info.tag);
                if (listener != null && info != null) {
                    listener.onUpdateRetry(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallSucceeded(ApkFileInfo info) {
        // Success is forwarded only when the package name is non-empty.
        if (listener != null && info != null && !TextUtils.isEmpty(info.packageName)) {
            listener.onUpdateCompleted(info);
        }
    }

    @Override
    public void onInstallFinished(ApkFileInfo info) {
        if (listener != null && info != null) {
            // The finished event is reported as downloaded, with no package name check.
            listener.onUpdateDownloaded(info);
        }

    }

}
