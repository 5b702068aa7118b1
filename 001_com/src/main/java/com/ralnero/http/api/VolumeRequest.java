/*
 * Builds an episodes query for a video and a player app and sends it on a Volley queue created on
 * first use, handing the String body or the error to the callback.
 */
package com.ralnero.http.api;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.ralnero.app.BaseApplication;

import java.io.File;

/**
 * The episodes of a video in one player's form, from the search server.
 */
public class VolumeRequest {
	private static final String URL = "http://api.videoapp.example/v1/ralnero/episodes";
	private static RequestQueue queue;

	public static void fetch(String videoId, String appId, final ResponseCallback callback) {
		// The queue is built once and started, with a disk cache in a volley folder under the
		// app's cache directory, and is reused by every later fetch.
		if (queue == null) {
			queue = new RequestQueue(new DiskBasedCache(new File(BaseApplication.getInstance().getCacheDir(), "volley")),
					new BasicNetwork(new HurlStack()));
			queue.start();
		}
		// appendQueryParameter percent-encodes the ids, so values containing spaces or & reach the
		// server intact.
		String url = Uri.parse(URL).buildUpon().appendQueryParameter("video_id", videoId)
				.appendQueryParameter("app_id", appId).build().toString();
		// Volley's default delivery runs both listeners on the main thread; they only forward to
		// the callback.
		queue.add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(error);
			}
		}));
	}
}
