/*
 * Posted when the APK file is not found before the checks; it reports the failure with fileMiss
 * set to true.
 */
package com.ralnero.install;

class MissingFileRunnable implements Runnable {

    final InstallTask task;

    MissingFileRunnable(InstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onInstallFailed(task.fileInfo, true);
        }
    }
}
