/*
 * Holds one patch entry, filled from a JSON object's name, md5 and url keys.
 */
package com.calvatix.patch;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchInfo {

	public String fileName;
	public String md5;
	public String url;
	
	final private String empty = "";
	
	public PatchInfo() {
		
	}
	
	/**
	 * Returns null only for a null object. Each key is read in its own try, so a missing or
	 * unreadable key leaves just that field null.
	 */
	public static PatchInfo fromJson(JSONObject json) {
		PatchInfo info = null;
		
		if (json != null) {
			info = new PatchInfo();
			try {
				if (json.has("name")) {
					info.fileName = json.getString("name");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (json.has("md5")) {
					info.md5 = json.getString("md5");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (json.has("url")) {
					info.url = json.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return info;
	}

}
