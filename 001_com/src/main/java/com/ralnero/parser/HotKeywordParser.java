/*
 * Request parameters for the hot-keyword request, turning a JSON object into a SparseArray of
 * keyword lists. Keys "1", "2" and "3" fill slots 0, 1 and 2, and each list keeps only the
 * non-empty strings, in array order. Any parse error returns null instead of a partial result.
 */
package com.ralnero.parser;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ralnero.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotKeywordParser implements RequestParams {
	/**
	 * Starts as an identity-keyed map, where keys match only by reference; setCache swaps in a
	 * HashMap.
	 */
	private Map cache = new IdentityHashMap();
	private String url = "http://api.videoapp.example/v1/ralnero/get_hot_keywords";
	
	@Override
	public Object parseResponse(String response) {
		return parseHotKeywords(response);
	}
	
	public SparseArray<List<String>> parseHotKeywords(String response) {
		SparseArray<List<String>> hotKeywords = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				hotKeywords = new SparseArray<List<String>>();
				// A missing key leaves its slot absent, so get(0) returns null rather than an
				// empty list. For example, {"2":["a",""]} yields only slot 1, holding [a].
				if (jsonObject.has("1")) {
					List<String> hotKeyword = new ArrayList<String>();
					JSONArray jsonArray = jsonObject.getJSONArray("1");
					int length = jsonArray.length();
					for (int j = 0; j < length; j++) {
						String keyword = jsonArray.getString(j);
						if (!TextUtils.isEmpty(keyword)) {
							hotKeyword.add(keyword);
						}
					}
					hotKeywords.put(0, hotKeyword);
				}
				if (jsonObject.has("2")) {
					List<String> hotKeyword = new ArrayList<String>();
					JSONArray jsonArray = jsonObject.getJSONArray("2");
					int length = jsonArray.length();
					for (int j = 0; j < length; j++) {
						String keyword = jsonArray.getString(j);
						if (!TextUtils.isEmpty(keyword)) {
							hotKeyword.add(keyword);
						}
					}
					hotKeywords.put(1, hotKeyword);
				}
				if (jsonObject.has("3")) {
					List<String> hotKeyword = new ArrayList<String>();
					JSONArray jsonArray = jsonObject.getJSONArray("3");
					int length = jsonArray.length();
					for (int j = 0; j < length; j++) {
						String keyword = jsonArray.getString(j);
						if (!TextUtils.isEmpty(keyword)) {
							hotKeyword.add(keyword);
						}
					}
					hotKeywords.put(2, hotKeyword);
				}
			}
		} catch (Exception e) {
			// One bad array discards the keywords already parsed from the other keys.
			hotKeywords = null;
		}
		return hotKeywords;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	public void setCache(HashMap Params) {
		cache = Params;
	}

	@Override
	public Map getParamMap() {
		return cache;
	}

}
