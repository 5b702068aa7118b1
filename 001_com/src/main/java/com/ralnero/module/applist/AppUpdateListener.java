/*
 * Rebuilds the player list from the current item when plugin data updates, then schedules a list
 * redraw 50 ms later; it does nothing until both the item and the app list are set.
 */
package com.ralnero.module.applist;

import com.ralnero.bean.ItemList;
import com.ralnero.plugin.PluginListener;
import com.ralnero.plugin.PluginManager;

/**
 * 插件数据更新后重新生成播放器列表并刷新的监听器
 * 
 */
class AppUpdateListener implements PluginListener {

	final OpenAppList appList;

	AppUpdateListener(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public void onPluginsUpdated(ItemList result, boolean isCache) {
		if (appList.itemBean == null) {
			return;
		}
		if (appList.apps == null) {
			return;
		}
		PluginManager.getInstance().buildPlayers(
				appList.getApplicationContext(), appList, appList.itemBean);
		appList.handler.removeMessages(0);
		appList.handler.sendEmptyMessageDelayed(0, 50);
	}
}
