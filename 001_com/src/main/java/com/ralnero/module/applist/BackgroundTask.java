package com.ralnero.module.applist;

import com.ralnero.net.HttpStringAccess;

/**
 * 后台任务，在后台发起一次请求
 * 
 */
class BackgroundTask implements Runnable {

	final OpenAppList appList;
	final String packageName;

	BackgroundTask(OpenAppList list, String packageName) {
		this.appList = list;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		try {
			HttpStringAccess hsa = new HttpStringAccess();
			hsa.get(packageName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
