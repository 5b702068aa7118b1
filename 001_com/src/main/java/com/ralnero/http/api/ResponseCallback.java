/*
 * Volley calls these; VolumeRequest passes the String response through unchanged.
 */
package com.ralnero.http.api;

import com.android.volley.VolleyError;

/**
 * Told on the main thread: the body as a String, or the error.
 */
public interface ResponseCallback {
	void onSuccess(Object response);

	void onError(VolleyError error);
}
