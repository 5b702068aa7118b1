/*
 * Listens for plugin data updates and reconciles the app list's entries with a freshly built
 * player list, matching them by package name. Pending entries whose match has a download URL are
 * synced. Pending entries that stay unresolved get a status update and force a redraw through a
 * delayed message 0. The pending set is cleared on every call, whatever state the list is in.
 */
package com.ralnero.module.applist;

import android.text.TextUtils;

import com.ralnero.R;
import com.ralnero.bean.ItemList;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.install.ToastUtil;
import com.ralnero.plugin.PluginListener;
import com.ralnero.plugin.PluginManager;

import java.util.List;

/**
 * 插件数据更新后刷新列表的监听器
 * 
 */
class AppListRefreshListener implements PluginListener {

	final OpenAppList appList;

	AppListRefreshListener(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public void onPluginsUpdated(ItemList result, boolean isCache) {
		boolean needRefresh = false;
		if (appList.itemBean != null && appList.apps != null) {
			List<LaunchInfo> apps = PluginManager.getInstance().buildPlayers(
					appList.getApplicationContext(), appList, appList.itemBean);
			// Schedules a redraw 50 ms later; removing any queued message 0 first merges bursts of
			// updates into one redraw.
			appList.handler.removeMessages(0);
			appList.handler.sendEmptyMessageDelayed(0, 50);
			if (apps != null && apps.size() > 0) {
				for (int i = 0; i < appList.apps.size(); i++) {
					LaunchInfo info = appList.apps.get(i);
					LaunchInfo actual = info;
					for (int j = 0; j < apps.size(); j++) {
						LaunchInfo app = apps.get(j);
						if (app.packageName.equals(info.packageName)) {
							actual = app;
							// A pending match that has a download URL is synced. One without one
							// failed to fetch, so its status is updated and a toast is shown.
							if (appList.isPending(actual)) {
								if (!TextUtils.isEmpty(actual.downloadUrl)) {
									appList.pendSync(actual);
								} else {
									needRefresh = true;
									appList.updateStatus(info);
									ToastUtil.show(appList.getApplicationContext(), appList
											.getString(R.string.app_failed_fetch_list));
								}
							}
							break;
						}
					}
					// Checked again after the search: actual is the original entry when no package
					// matched, and if it is still pending, its status is updated and a redraw is
					// forced.
					if (appList.isPending(actual)) {
						needRefresh = true;
						appList.updateStatus(info);
					}
				}
			}
		}
		// Cleared on every callback, including when the item or the list is null.
		appList.pendingApps.clear();
		if (needRefresh) {
			appList.handler.removeMessages(0);
			appList.handler.sendEmptyMessageDelayed(0, 50);
		}
	}
}
