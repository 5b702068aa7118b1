/*
 * Creates one shared executor on first use and hands each request to TaskExecutor as a
 * SignedRequest.
 */
package com.ralnero.http;

import com.ralnero.executor.TaskExecutor;
import com.ralnero.parser.BitmapParser;

/**
 * Runs each request off the main thread. A BitmapParser request fetches an image; any other is a
 * signed GET whose body the params parse.
 */
public class RequestExecutor {
	private static RequestExecutor instance;

	public static synchronized RequestExecutor getInstance() {
		if (instance == null) {
			instance = new RequestExecutor();
		}
		return instance;
	}

	public void execute(RequestCallback callback, RequestParams params) {
		// The image flag is passed once as it is and once negated, so image and text requests
		// differ in both of those SignedRequest arguments.
		boolean image = params instanceof BitmapParser;
		TaskExecutor.execute(new SignedRequest(callback, params, image, false, !image));
	}
}
