/*
 * Handler callback for the app list's message codes: 0 redraws the adapter, while 2 and 3 register
 * the list's state and status listeners with the plugin manager. Exceptions are printed, and false
 * is returned so the handler's own handleMessage still runs.
 */
package com.ralnero.module.applist;

import android.os.Handler;
import android.os.Message;

import com.ralnero.plugin.PluginManager;

class MessageHandler implements Handler.Callback {

	final OpenAppList appList;

	MessageHandler(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// 刷新列表
			case 0:
				if (appList.adapter != null) {
					appList.adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				PluginManager.getInstance().addListener(appList.appStateListener);
				break;
			case 3:
				PluginManager.getInstance().addListener(appList.statusListener);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
