/*
 * Fetches the patch list off the main thread, then either passes the array to ParseTask through
 * the manager's handler or schedules a retry.
 */
package com.calvatix.patch;

import org.json.JSONArray;

class FetchListTask implements Runnable {
	private final String url;
	final PatchManager manager;

	FetchListTask(PatchManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void run() {
		JSONArray jsonArray = new JsonArrayFetcher().fetch(this.url);
		if (jsonArray != null) {
			manager.handler.post(new ParseTask(this, jsonArray));
		} else {
			// Allows at most five retries per manager. Removing message 1 first keeps only one
			// retry pending, and it fires after 5000 ms.
			if (manager.retryCount < 5) {
				manager.retryCount += 1;
				this.manager.handler.removeMessages(1);
				manager.handler.sendEmptyMessageDelayed(1, 5000L);
			}
		}
	}
}
