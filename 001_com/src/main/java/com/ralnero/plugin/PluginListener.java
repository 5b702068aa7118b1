/*
 * PluginManager calls this with isCache false each time the list arrives, iterating over a copy of
 * its listener list.
 */
package com.ralnero.plugin;

import com.ralnero.bean.ItemList;

/**
 * Told on the main thread when the server's player-app list arrives.
 */
public interface PluginListener {
	void onPluginsUpdated(ItemList result, boolean isCache);
}
