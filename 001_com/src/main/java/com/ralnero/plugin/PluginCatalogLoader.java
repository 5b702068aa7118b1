/*
 * Sends a HotKeywordParser request through RequestExecutor and posts the parsed result to the
 * listener on the main thread.
 */
package com.ralnero.plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ralnero.http.RequestCallback;
import com.ralnero.http.RequestExecutor;
import com.ralnero.parser.HotKeywordParser;

/**
 * Loads the hot-keyword ranking from the server; nothing is told when it fails.
 */
public class PluginCatalogLoader {

	public static void loadCatalog(final CatalogListener listener) {
		// Created on the calling thread but bound to the main looper, so a post from the
		// executor's thread still runs on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		RequestExecutor.getInstance().execute(new RequestCallback() {
			@Override
			public void onSuccess(final Object bean) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The parsed bean is cast to SparseArray; any other type would throw here,
						// on the main thread.
						listener.onCatalogLoaded((SparseArray) bean);
					}
				});
			}

			@Override
			public void onFailure(String reason) {
			}
		}, new HotKeywordParser());
	}
}
