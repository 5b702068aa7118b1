/*
 * Runs over the files in order, off the main thread, posting events to the main looper so they
 * arrive in the order sent. Every file gets a start event first and a finished event last. In
 * system and root modes, a failure or success event comes between them.
 */
package com.ralnero.installation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralnero.bean.ApkFileInfo;
import com.ralnero.install.uninstall.SystemUninstaller;

import java.io.File;

/**
 * Installs the files one by one: with "pm install" in system or root mode, else by handing each
 * file to the system's package installer. The callback hears of each on the main thread.
 */
public class ApkInstallTask implements Runnable {
	private final InstallMode mode;
	private final Context context;
	private final InstallCallback callback;
	private final ApkFileInfo[] files;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ApkInstallTask(InstallMode mode, Context context, InstallCallback callback, ApkFileInfo[] files) {
		this.mode = mode;
		this.context = context;
		this.callback = callback;
		this.files = files;
	}

	@Override
	public void run() {
		for (final ApkFileInfo info : files) {
			tell(info, 0);
			// A missing file is reported as failed with fileMiss true, and then still gets the
			// finished event.
			if (!new File(info.filePath).isFile()) {
				tell(info, 1);
			} else if (mode.isSystemMode() || mode.isRootMode()) {
				String shell = mode.isSystemMode() ? "sh" : "su";
				// The -r flag replaces an installed package. run returns 0 only on a zero exit
				// with "Success" in the output; anything else sends failure event 2.
				tell(info, SystemUninstaller.run(shell, "pm install -r " + info.filePath) == 0 ? 3 : 2);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(info.filePath)), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The installer screen's outcome is not awaited, so this path sends only the start
				// and finished events.
				context.startActivity(intent);
			}
			tell(info, 4);
		}
	}

	/** 0 start, 1 file missing, 2 failed, 3 succeeded, 4 finished. */
	private void tell(final ApkFileInfo info, final int event) {
		// With no callback the events are dropped, but the installs still run.
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (event) {
					case 0:
						callback.onInstallStart(info);
						break;
					case 1:
					case 2:
						callback.onInstallFailed(info, event == 1);
						break;
					case 3:
						callback.onInstallSucceeded(info);
						break;
					default:
						callback.onInstallFinished(info);
						break;
				}
			}
		});
	}
}
