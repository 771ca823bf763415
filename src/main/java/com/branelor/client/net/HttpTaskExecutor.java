/*
 * A single process-wide executor for HttpTask objects, which must be Runnable since they go
 * straight to ExecutorService.execute.
 */
package com.branelor.client.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络连接任务线程池，每个任务在主线程之外执行
 */
public class HttpTaskExecutor {

	private static HttpTaskExecutor instance;

	/**
	 * A cached pool starts a new thread whenever none is idle and has no upper limit.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized HttpTaskExecutor getInstance() {
		if (instance == null)
			instance = new HttpTaskExecutor();
		return instance;
	}

	public void execute(HttpTask task) {
		pool.execute(task);
	}
}
