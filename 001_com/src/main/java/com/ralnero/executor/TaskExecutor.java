/*
 * Runs Runnables on one of two thread pools held in static fields. The pools are created together
 * on the first call. execute always uses the general pool, while executeDedicated uses the second
 * pool only when its flag is true and otherwise falls back to execute.
 */
package com.ralnero.executor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程任务执行器
 */
public class TaskExecutor {
	
	private static TaskExecutor instance = null;
	private static ThreadPoolExecutor mExecutorService = null;
	private static ThreadPoolExecutor mDownloadExecutorSerivice = null;
	
	/*Core thread pool size*/
    private int corePoolSize = 5;
	/*Maximum pool thread size*/
    private int maxPoolSize = 10;
	/*Maximum idle time of threads in thread pool*/
    private long keepAliveSeconds = 3;
	
	private TaskExecutor() {
		// The deque is unbounded, so once the 5 core threads are busy, extra tasks wait in the
		// queue. The thread count therefore stays at 5 rather than rising toward maxPoolSize.
		mExecutorService= new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize,  keepAliveSeconds,
		        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
		mDownloadExecutorSerivice= new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize,  keepAliveSeconds,
		        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
	}
	
	private static void createInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
	}
	
	public static void execute(Runnable task) {
		createInstance();
		if (mExecutorService != null) {
			mExecutorService.execute(task);
		}
	}
	
	public static void executeDedicated(Runnable task, boolean dedicatedThread) {
		if(dedicatedThread) {
			createInstance();
			if (mDownloadExecutorSerivice != null) {
				mDownloadExecutorSerivice.execute(task);
			}
		} else {
			execute(task);
		}
	}
	
}
