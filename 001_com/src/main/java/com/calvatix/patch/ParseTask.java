/*
 * Rebuilds the manager's patch list from a fetched JSON array on the handler's thread, then asks
 * the manager to apply it.
 */
package com.calvatix.patch;

import java.util.ArrayList;

import org.json.JSONArray;

class ParseTask implements Runnable {
	final FetchListTask fetchTask;
	final JSONArray jsonArray;

	ParseTask(FetchListTask fetchTask, JSONArray jsonArray) {
		this.fetchTask = fetchTask;
		this.jsonArray = jsonArray;
	}

	@Override
	public void run() {
		// The existing list object is cleared and reused, so an empty array leaves an empty list
		// rather than stale entries.
		if (fetchTask.manager.patchList != null) {
			fetchTask.manager.patchList.clear();
		}
		if ((jsonArray != null) && (jsonArray.length() > 0)) {
			if (fetchTask.manager.patchList == null) {
				fetchTask.manager.patchList = new ArrayList();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					PatchInfo patch = PatchInfo.fromJson(jsonArray
							.getJSONObject(i));
					// Entries lacking a url or file name are dropped. A failing element is logged
					// and skipped without stopping the loop.
					if (patch != null && patch.url != null && patch.fileName != null) {
						fetchTask.manager.patchList.add(patch);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		fetchTask.manager.applyPatchList(fetchTask.manager.patchList);
	}
}
