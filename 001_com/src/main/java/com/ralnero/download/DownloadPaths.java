/*
 * Both fields are null until assigned; getFilePath resolves against downloadDir.
 */
package com.ralnero.download;

/**
 * Where player APKs are downloaded; BaseApplication sets both at start.
 */
public class DownloadPaths {
	public static String downloadDir;
	public static String tempDir;
}
