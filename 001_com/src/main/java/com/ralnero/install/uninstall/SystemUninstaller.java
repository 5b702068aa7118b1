/*
 * Uninstalling and command running both go through run, which the root uninstaller and the
 * installer also use.
 */
package com.ralnero.install.uninstall;

/**
 * Removes a package with "pm uninstall", as a system app may.
 */
public class SystemUninstaller {

	/** 0 when the package was removed. */
	public static int uninstall(String packageName) {
		return run("sh", "pm uninstall " + packageName);
	}

	/** Runs the command in the shell; 0 when it succeeded. */
	public static int run(String shell, String command) {
		try {
			Process process = new ProcessBuilder(shell, "-c", command).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes());
			// Both a zero exit and "Success" in the merged output are required. All output is read
			// before waitFor, so a full pipe can't stall the process.
			return process.waitFor() == 0 && output.contains("Success") ? 0 : -1;
		} catch (Exception e) {
			return -1;
		}
	}
}
