/*
 * Posted after a failed download, it passes one patch straight to ensurePatch, bypassing the
 * allow-list and md5 checks of applyPatchList.
 */
package com.calvatix.patch;

import android.util.Log;

class RedownloadTask implements Runnable {
	final PatchDownloadListener listener;
	final PatchInfo patch;

	RedownloadTask(PatchDownloadListener listener, PatchInfo patch) {
		this.listener = listener;
		this.patch = patch;
	}

	@Override
	public void run() {
		Log.d("Patcher", "check faile redownload ");
		this.listener.owner.ensurePatch(patch);
	}
}
