/*
 * Runnable that issues one HTTP GET to the given URL and ignores the response; any exception is
 * printed and swallowed, so the task never throws.
 */
package com.ralnero.module.applist;

import com.ralnero.net.HttpStringAccess;

/**
 * 后台任务，在后台发起一次请求
 * 
 */
class BackgroundTask implements Runnable {

	final OpenAppList appList;
	final String url;

	BackgroundTask(OpenAppList list, String url) {
		this.appList = list;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpStringAccess hsa = new HttpStringAccess();
			hsa.get(url, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
