/*
 * Fallback callback used by ApkInstaller.install when none is given. It only shows a short message
 * naming the failed package and ignores every other event.
 */
package com.ralnero.install;

import com.ralnero.bean.ApkFileInfo;
import com.ralnero.installation.InstallCallback;

class DefaultInstallCallback implements InstallCallback {

    final ApkInstaller installer;

    DefaultInstallCallback(ApkInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void onInstallFailed(ApkFileInfo info, boolean fileMiss) {
        try {
            // Any exception, including one from a null info, is swallowed, so the failure report
            // never throws.
            ToastUtil.show(installer.context, info.packageName + " install failed");
        } catch (Exception e) {

        }
    }

    @Override
    public void onInstallStart(ApkFileInfo info) {
    }

    @Override
    public void onInstallSucceeded(ApkFileInfo info) {
    }

    @Override
    public void onInstallFinished(ApkFileInfo info) {
    }

    @Override
    public void onInstallStateChanged(boolean paused) {
    }
}
