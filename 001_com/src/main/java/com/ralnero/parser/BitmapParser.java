/*
 * Request parameters whose response string is decoded into a Bitmap through Gson. The URL falls
 * back to an empty string when unset, and the parameter map is the cache field, which nothing here
 * assigns.
 */
package com.ralnero.parser;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralnero.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class BitmapParser implements RequestParams {
	private HashMap cache;
	private String source;

	@Override
	public Object parseResponse(String response) {
		return decodeBitmap(response);
	}

	@Override
	public Map getParamMap() {
		return this.getCacheMap();
	}

	public Bitmap decodeBitmap(String result) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		Bitmap photo = gson.fromJson(result, Bitmap.class);
		return photo;
	}

	@Override
	public String getUrl() {
		return TextUtils.isEmpty(source) ? "" : source;
	}

	@Override
	public void setUrl(String url) {
		this.source = url;
	}

	public HashMap getCacheMap() {
		return cache;
	}

}
