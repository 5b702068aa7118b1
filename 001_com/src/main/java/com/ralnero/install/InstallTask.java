/*
 * Background check run before installing one APK. It confirms the file exists, that its signatures
 * match the installed package and that its version is not lower, then posts exactly one of three
 * runnables to the handler.
 */
package com.ralnero.install;

import android.os.Handler;

import com.ralnero.bean.ApkFileInfo;
import com.ralnero.installation.InstallCallback;

import java.io.File;

public class InstallTask implements Runnable {

    /**
     * Package-private so the posted runnables can read the file info and callback.
     */
    ApkFileInfo fileInfo;
    InstallCallback callback;
    final ApkInstaller installer;
    private Handler handler;

    InstallTask(ApkInstaller installer, Handler handler,
                InstallCallback callback, ApkFileInfo fileInfo) {
        this.installer = installer;
        this.handler = handler;
        this.callback = callback;
        this.fileInfo = fileInfo;
    }

    @Override
    public void run() {

        File file = new File(fileInfo.filePath);
        if (file.exists()) {
            // check apk's signature and that its version is not lower
            boolean upgrading = installer.signaturesMatch(fileInfo.packageName,
                    fileInfo.filePath) && installer.isNotDowngrade(fileInfo);
            if (upgrading) {
                // Posting moves the callback work off this background thread and onto the
                // handler's thread.
                handler.post(new InstallSuccessRunnable(this));
            } else {
                handler.post(new InstallFailureRunnable(this));
            }
        } else {
            handler.post(new MissingFileRunnable(this));
        }

    }
}
