/*
 * Request parameters for the search request, turning the response into an ItemPage that holds a
 * total and ItemMappingBean entries, each with its MappingHolder list. parseSearchResult keeps the
 * parsed JSON in the response field and reads total and results in separate try blocks, so one can
 * fail while the other succeeds. With malformed JSON the field stays null, the results lookup
 * throws into the second catch, and an empty page is returned.
 */
package com.ralnero.parser;

import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.ItemPage;
import com.ralnero.bean.MappingHolder;
import com.ralnero.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser implements RequestParams {

	private String url = "http://api.videoapp.example/v1/ralnero/search";
	private HashMap cache;
	protected JSONObject response = null;

	@Override
	public Object parseResponse(String response) {
		return parseSearchResult(response);
	}

	@Override
	public Map getParamMap() {
		return this.getCacheMap();
	}

	/**
	 * Each element becomes one entity, and null fields are skipped, leaving the entity's defaults.
	 * An element with a wrong-typed field, such as a non-numeric id, is dropped with its stack
	 * trace printed while the others continue.
	 */
	public List parseItems(JSONArray responseArray) {
		if (responseArray == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < responseArray.length(); i++) {
			try {
				ItemMappingBean entity = new ItemMappingBean();
				JSONObject adJson = (JSONObject) (responseArray.get(i));
				if (!adJson.isNull("id")) {
					entity.setId(adJson.getInt("id"));
				}
				if (!adJson.isNull("catalog")) {
					entity.setCatalog(adJson.getInt("catalog"));
				}
				if (!adJson.isNull("title")) {
					entity.setTitle(adJson.getString("title"));
				}
				if (!adJson.isNull("thumbnail")) {
					entity.setThumbnail(adJson.getString("thumbnail"));
				}
				if (!adJson.isNull("background_pic")) {
					entity.setBackgroundUrl(adJson.getString("background_pic"));
				}
				// Mappings and the entity's own JSON are set only when "apps" is a non-empty
				// array. Otherwise the entity is still added, without them.
				if (!adJson.isNull("apps")) {
					JSONArray pluginArray = adJson.getJSONArray("apps");
					if (pluginArray != null && pluginArray.length() > 0) {
						List<MappingHolder> mapLists = new ArrayList<MappingHolder>();
						for (int j = 0; j < pluginArray.length(); j++) {
							JSONObject plugin = (JSONObject) pluginArray.get(j);
							MappingHolder mapHold = new MappingHolder();

							if (!plugin.isNull("id")) {
								mapHold.setPlayerId(plugin.getInt("id"));
							}
							if (!plugin.isNull("uuid")) {
								mapHold.setUuid(plugin.getString("uuid"));
							}
							if (!plugin.isNull("stat_url")) {
								mapHold.setStatUrl(plugin.getString("stat_url"));
							}
							if (!plugin.isNull("has_episode")) {
								mapHold.setHasEpisodes(plugin.getBoolean("has_episode"));
							}
							// Each mapping keeps its raw JSON, which OpenAppList passes on when
							// opening episode selection.
							mapHold.setJson(plugin.toString());

							mapLists.add(mapHold);
						}
						entity.setMappings(mapLists);
						entity.setJson(adJson.toString());
					}
				}
				list.add(entity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public ItemPage parseSearchResult(String response) {
		ItemPage searchResult = new ItemPage();
		// Cleared first so a failed parse cannot reuse the previous call's JSON.
		this.response = null;
		try {
			this.response = new JSONObject(response);
			if (this.response.has("total")) {
				searchResult.setTotal(this.response.getInt("total"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONArray responseArray = this.response.getJSONArray("results");
			List<ItemMappingBean> entities = parseItems(responseArray);
			searchResult.setItems(entities);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return searchResult;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	public void setCache(HashMap Params) {
		this.cache = Params;
	}

	public HashMap getCacheMap() {
		return cache;
	}

}
