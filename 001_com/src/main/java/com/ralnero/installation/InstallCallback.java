/*
 * ApkInstallTask calls start, then possibly failed or succeeded, then finished; it never calls
 * onInstallStateChanged.
 */
package com.ralnero.installation;

import com.ralnero.bean.ApkFileInfo;

/**
 * Told on the main thread how an install goes.
 */
public interface InstallCallback {
	void onInstallStart(ApkFileInfo info);

	void onInstallStateChanged(boolean paused);

	void onInstallFailed(ApkFileInfo info, boolean fileMiss);

	void onInstallSucceeded(ApkFileInfo info);

	void onInstallFinished(ApkFileInfo info);
}
