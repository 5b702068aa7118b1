/*
 * Model for one update entry read from JSON: package, title, icon, version, download URL, hashes,
 * channel, edit time and three tracking URLs. parseList turns a JSON array into a list by calling
 * parse on each element. parse fills in only the keys that are present.
 */
package com.ralnero.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
	public String packageName;
	public String title;
	public String versionName;
	public String icon;
	public int versionCode;
	public String url;
	public String channel;
	public long editTime;
	public String md5;
	public String sHash;
	public String downloadTrackUrl;//下载跟踪地址
	public String updateTrackUrl;//更新跟踪地址
	public String installedTrackUrl;//安装跟踪地址

	public static ArrayList parseList(JSONArray data) {
		// Returns null for a null array. Otherwise it returns a list that skips elements that are
		// not objects or that parse rejected, so the list can be shorter than the array.
		ArrayList list = null;
		if (data != null) {
			list = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				try {
					UpdateInfo info = parse(data.getJSONObject(i));
					if (info != null) {
						list.add(info);
					}
				} catch (JSONException e) {
				}
			}
		}
		return list;
	}

	public static UpdateInfo parse(JSONObject json) {

		UpdateInfo info = null;
		try {
			info = new UpdateInfo();
			// isNull is true for a missing key and for a JSON null, so those fields keep their
			// defaults: null for strings and 0 for versionCode and editTime.
			if (!json.isNull("package_name")) {
				info.packageName = json.getString("package_name");
			}
			if (!json.isNull("title")) {
				info.title = json.getString("title");
			}
			if (!json.isNull("icon")) {
				info.icon = json.getString("icon");
			}

			if (!json.isNull("version_name")) {
				info.versionName = json.getString("version_name");
			}
			if (!json.isNull("version_code")) {
				info.versionCode = json.getInt("version_code");
			}

			if (!json.isNull("url")) {
				info.url = json.getString("url");
			}
			if (!json.isNull("s_hash")) {
				info.sHash = json.getString("s_hash");
			}

			if (!json.isNull("u_channel")) {
				info.channel = json.getString("u_channel");
			}

			if (!json.isNull("edit_time")) {
				info.editTime = json.getLong("edit_time");
			}

			if (!json.isNull("md5")) {
				info.md5 = json.getString("md5");
			}

			if (!json.isNull("download_track_url")) {
				info.downloadTrackUrl = json.getString("download_track_url");
			}
			
			if (!json.isNull("update_track_url")) {
				info.updateTrackUrl = json.getString("update_track_url");
			}
			
			if (!json.isNull("installed_track_url")) {
				info.installedTrackUrl = json.getString("installed_track_url");
			}
			
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

}
