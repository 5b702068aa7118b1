/*
 * Sends a GET through HttpStringAccess and parses the body as a JSON array, so callers get either
 * a parsed array or null.
 */
package com.calvatix.patch;

import com.ralnero.net.HttpResult;
import com.ralnero.net.HttpStringAccess;

import java.net.HttpURLConnection;

import org.json.JSONArray;

/**
 * Fetches a JSON array with a GET; null on any failure.
 */
class JsonArrayFetcher {

	JSONArray fetch(String url) {
		try {
			HttpResult result = (HttpResult) new HttpStringAccess().get(url, null);
			// A null result or any status other than 200 falls through to null. A body that is not
			// an array throws JSONException, which the catch below turns into null.
			if (result != null && result.code == HttpURLConnection.HTTP_OK) {
				return new JSONArray(result.body.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
