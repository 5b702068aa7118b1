/*
 * Request parameters for the item list request. parseList wraps the "list" array, decoded by
 * UpdateInfo.parseList, in an ItemList.
 */
package com.ralnero.parser;

import com.ralnero.bean.ItemList;
import com.ralnero.bean.UpdateInfo;
import com.ralnero.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListParser implements RequestParams {

	/**
	 * The parameter map starts empty; setCache replaces it by reference.
	 */
	private HashMap cache = new HashMap();
	private static String defaultLanguage = "zh-CN";
	private String url = "http://appapi.videoapp.example/list";
	
	@Override
	public Object parseResponse(String response) {
		return parseList(response);
	}

	public ItemList parseList(String jsonString) {

		ItemList list = null;
		try {

			JSONObject rootJson = new JSONObject(jsonString);
			if (rootJson == null) {
				list = null;
			} else {
				list = new ItemList();
				// Without a "list" key, or when UpdateInfo.parseList returns null, the result is
				// an empty ItemList, not null.
				if (rootJson.has("list")) {
					JSONArray jobjectArray = rootJson.getJSONArray("list");
					ArrayList items = UpdateInfo.parseList(jobjectArray);
					if (items != null) {
						list.setItems(items);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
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
