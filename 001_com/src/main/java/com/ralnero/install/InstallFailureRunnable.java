/*
 * Runs on the handler's thread when an APK exists but fails the signature or version checks. It
 * tells the task's callback whether the file is gone.
 */
package com.ralnero.install;

import android.text.TextUtils;

import java.io.File;

class InstallFailureRunnable implements Runnable {

    final InstallTask task;

    InstallFailureRunnable(InstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // fileMiss is false only when the path is non-empty and the file still exists at this
            // point. An empty path, or a file deleted since the check, both report true.
            if (!TextUtils.isEmpty(task.fileInfo.filePath)) {
                File file = new File(task.fileInfo.filePath);
                if (file.exists()) {
                    if (task.callback != null) {
                        task.callback.onInstallFailed(task.fileInfo,
                                false);
                    }
                } else {
                    if (task.callback != null) {
                        task.callback.onInstallFailed(task.fileInfo, true);
                    }
                }
            } else {
                if (task.callback != null) {
                    task.callback.onInstallFailed(task.fileInfo, true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
