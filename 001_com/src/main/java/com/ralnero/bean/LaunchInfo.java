/*
 * Mutable holder for one launchable app's package, version, download and state data; all fields
 * are public, and isService is the only one given an explicit default.
 */
package com.ralnero.bean;

import android.content.Intent;

public class LaunchInfo {
	public String statUrl;
	public String downloadUrl;
	public boolean hasEpisodes;
	public String md5;
	public String packageName;
	public Intent intent;
	public boolean installed;
	public boolean hasUpdate;
	public String iconUrl;
	public int versionCode;
	public boolean isService = false;
	public String versionName;
	public String appName;
	public int status;
	public int position;
	public int playerId;
	public int retryCount;
}
