/*
 * Checks the device once, at construction, and the flags stay fixed afterwards.
 */
package com.ralnero.installation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * How this device lets the app install: quietly as a system app (system mode), through su (root
 * mode), or else only through the system's installer screen.
 */
public class InstallMode {
	private final boolean systemMode;
	private final boolean rootMode;

	public InstallMode(Context context) {
		// System mode needs both the system flag and the INSTALL_PACKAGES grant; either one alone
		// is not enough.
		systemMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0
				&& context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
		// Root mode only checks that an su binary exists at either path, not that it runs.
		rootMode = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public boolean isSystemMode() {
		return systemMode;
	}

	public boolean isRootMode() {
		return rootMode;
	}
}
