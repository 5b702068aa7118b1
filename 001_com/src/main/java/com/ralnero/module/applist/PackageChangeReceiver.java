/*
 * Reacts to package install and removal broadcasts for entries in the app list, matched by package
 * name without regard to case. On install it discards the stored APK and marks the entry installed
 * with status 4. It then opens the episode selection screen for entries with episodes, or launches
 * the app otherwise. On removal it requeues and installs the plugin APK when an update was
 * flagged, clears the flag and re-reads whether the package is installed. Both paths end by
 * posting message 0 to redraw the list.
 */
package com.ralnero.module.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnero.app.BaseApplication;
import com.ralnero.bean.ApkFileInfo;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.install.ApkUpdateManager;
import com.ralnero.module.volume.SelectVolumeAct;

/**
 * App安装事件监听器<br/>
 * 监听应用安装或卸载事件
 * 
 */
class PackageChangeReceiver extends BroadcastReceiver {

	final OpenAppList appList;

	PackageChangeReceiver(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				// The data string has the form "package:<name>"; stripping the scheme leaves the
				// bare name matched against packageName below. A null data string stays null and
				// matches no entry.
				String pkgName = intent.getDataString();
				if (!TextUtils.isEmpty(pkgName)) {
					pkgName = pkgName.replace("package:", "");
				}
				if (appList.apps == null) {
					return;
				}
				LaunchInfo appInfo = null;
				for (LaunchInfo info : appList.apps) {
					if (info.packageName.equalsIgnoreCase(pkgName)) {
						appInfo = info;
						break;
					}
				}
				if (appInfo != null) {
					if (ApkUpdateManager.getInstance(appList
							.getApplicationContext()) != null) {
						ApkUpdateManager.getInstance(
								appList.getApplicationContext()).discardApk(
								pkgName);
					}
					appInfo.installed = true;
					if (appInfo.installed) {
						appInfo.status = 4;
					}
					if (appInfo.hasEpisodes) {
						// The extras carry the keys SelectVolumeAct reads: the item JSON, the
						// mapped player JSON and the package name. Any exception while building
						// them or starting the screen is swallowed; the app is then not launched,
						// and the redraw below still runs.
						try {
							Intent volumeIntent = new Intent(appList,
									SelectVolumeAct.class);
							Bundle extras = new Bundle();
							extras.putString("com.video.bg.url",
									appList.itemBean.getBackgroundUrl());
							extras.putString("com.ralnero.video.id",
									appList.itemBean.getJson());
							extras.putString("com.video.openplayer.id",
									appList.findMappingHolder(appInfo).getJson());
							extras.putString("com.video.openplayer.pkgname",
									appInfo.packageName);
							volumeIntent.putExtras(extras);
							appList.startActivity(volumeIntent);
						} catch (Exception e) {
						}
					} else {
						appList.launchApp(appInfo);
					}
					// Redraws at once, without the 50 ms merging used by the plugin listeners.
					appList.handler.sendEmptyMessage(0);
				}
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				String pkgName = intent.getDataString();
				if (!TextUtils.isEmpty(pkgName)) {
					pkgName = pkgName.replace("package:", "");
				}
				LaunchInfo appInfo = null;
				for (LaunchInfo info : appList.apps) {
					if (info.packageName.equalsIgnoreCase(pkgName)) {
						appInfo = info;
						break;
					}
				}
				if (appInfo != null) {
					// An entry counts as a plugin when the installer can build APK info from its
					// download URL and package name.
					boolean isPlugin = BaseApplication.instance
							.getInstaller().createApkInfo(appInfo.downloadUrl, appInfo.packageName) != null;
					// A plugin with an update that is removed is queued again from its own entry and
					// reinstalled.
					if (isPlugin && appInfo.hasUpdate) {
						ApkUpdateManager.getInstance(appList
								.getApplicationContext()).putPendingApk(
								appInfo.downloadUrl, BaseApplication.instance.getInstaller()
										.createApkInfo(appInfo.downloadUrl, appInfo.packageName));
						ApkUpdateManager.getInstance(
								appList.getApplicationContext())
								.installPending(appInfo.downloadUrl);
					}
					appInfo.hasUpdate = false;
					// installed is set from the installer's current check rather than assumed
					// false after a removal broadcast.
					boolean blocked = BaseApplication.instance.getInstaller()
							.isPackageInstalled(appInfo.packageName);
					if (blocked) {
						appInfo.installed = true;
					} else {
						appInfo.installed = false;
					}
					appList.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
