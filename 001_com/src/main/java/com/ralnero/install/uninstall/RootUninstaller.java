/*
 * Runs the uninstall command through SystemUninstaller.run with su as the shell, so success
 * follows run's rule.
 */
package com.ralnero.install.uninstall;

/**
 * Removes a package with "pm uninstall" through su.
 */
public class RootUninstaller {

	/** 0 when the package was removed. */
	public static int uninstall(String packageName) {
		return SystemUninstaller.run("su", "pm uninstall " + packageName);
	}
}
