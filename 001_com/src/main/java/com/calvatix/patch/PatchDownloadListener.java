/*
 * Reacts to download status changes for patch URLs. A status of 1 renames the downloaded file to
 * the patch's file name, and a status of 13 posts a fresh attempt on the manager's handler two
 * seconds later. Every listed patch with a matching url is handled, and the method always returns
 * true.
 */
package com.calvatix.patch;

import com.sf.dwnload.DownloadManager;
import com.sf.dwnload.StatusListener;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

import java.io.File;
import java.io.IOException;

class PatchDownloadListener implements StatusListener {
	final PatchManager owner;

	PatchDownloadListener(PatchManager manager) {
		owner = manager;
	}

	@Override
	public boolean onStatusChanged(String url, int status) {
		// Creates the shared static downloader if none exists yet and registers the owner's
		// listener on it.
		if (PatchManager.downloader == null) {
			PatchManager.downloader = new DownloadManager(this.owner.context, this.owner.maxThreads);
			
			PatchManager.downloader.addListener(this.owner.listener);
		}
		for (int i = 0; (this.owner.patchList != null) && (i < this.owner.patchList.size()); i++) {
			PatchInfo patch = (PatchInfo)this.owner.patchList.get(i);
			if ((patch == null) || (!patch.url.equals(url))) {
				continue;
			}
			switch (status) {
			case 1:
		        BaseDwnInfo info = PatchManager.downloader.getInfo(url);
		        if (info != null) {
		        	File oldFile = new File(info.getFilePath());
		        	File newFile = new File(oldFile.getParentFile(), patch.fileName);
		        	// The rename happens only if the new name resolves inside the downloaded
		        	// file's directory, so a name such as ../x is ignored.
		        	if (oldFile.exists() && isInside(oldFile.getParentFile(), newFile)) {
		        		oldFile.renameTo(newFile);
		        	}
		        }
				break;
			case 13:
				this.owner.handler.postDelayed(new RedownloadTask(this, patch), 2000L);
				break;
			default:
				break;
			}
		}
		return true;
	}

	private static boolean isInside(File dir, File file) {
		if (dir == null) {
			return false;
		}
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Appending the separator stops a sibling such as /a/cache2 from matching /a/cache,
			// and canonical paths resolve .. before the comparison.
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
