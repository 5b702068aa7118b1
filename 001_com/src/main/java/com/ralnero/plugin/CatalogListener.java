/*
 * PluginCatalogLoader passes the parsed body as the SparseArray, posted to the main looper.
 */
package com.ralnero.plugin;

import android.util.SparseArray;

/**
 * Told on the main thread when the hot-keyword ranking arrives: three lists, keyed 0 to 2.
 */
public interface CatalogListener {
	void onCatalogLoaded(SparseArray catalog);
}
