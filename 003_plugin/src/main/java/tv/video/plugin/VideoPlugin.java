/*
 * Lists a fixed set of external video apps as JSON, and turns a request for one of them into an
 * Android Intent aimed at that app, leaving it to the caller to start the intent. The list is
 * built from PlayerCatalog on the first getPlayers call and kept in a static field. openPlugin
 * maps a plugin id and a media identifier to intent extras, a data URI or both. openPluginPlay
 * does the same from episode data and handles only id 8. The JSON-based variants catch parsing
 * errors and return null instead of throwing.
 */
package tv.video.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlugin {
	/**
	 * Null until getPlayers first runs. It stays null if PlayerCatalog throws, so a later
	 * getPlayers call tries the load again.
	 */
	private static List players;

	private static void loadPlayers() {
		try {
			players = PlayerCatalog.buildPlayers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts each cached PluginInfo with toJson, in catalog order. It returns null rather than
	 * an empty array when the list could not be built or holds no entries.
	 */
	public static JSONArray getPlayers() {
		if (players == null) {
			loadPlayers();
		}

		if (players == null || players.size() <= 0) {
			return null;
		}

		JSONArray returnArray = new JSONArray();
		Iterator iter = players.iterator();
		while (iter.hasNext()) {
			PluginInfo player = (PluginInfo) iter.next();
			returnArray.put(player.toJson());
		}

		return returnArray;
	}
	
	/**
	 * @deprecated use {@link #openPlugin(Context, Activity, String)} instead
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public static Intent openPlugin(Context context, Activity activity, int plugin_id, String media_id) {
		Intent intent = null;
		
		// Picks the intent shape by plugin id. Any id without a branch here, including 12, leaves
		// intent null, and that null is returned.
		if (plugin_id == 0) {
			// Id 0 sets only an action string and no package, so the system resolves which
			// component receives it.
			intent = new Intent("com.verycd.tv.caimove.service.start");
			intent.putExtra("entry_id", media_id);
			intent.putExtra("entry_page_mode", true);
			// FLAG_ACTIVITY_NEW_TASK lets the intent start an activity from a non-Activity
			// context. The other branches set it too; id 3 uses addFlags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (plugin_id == 1) {
			intent = new Intent();
			intent.setClassName("com.moretv.android",
					"com.moretv.android.StartActivity");
			// The id is embedded in a query-style string extra, so media_id "abc" gives
			// "page=detail&sid=abc".
			intent.putExtra("Data", "page=detail&sid=" + media_id);
			intent.putExtra("ReturnMode", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (plugin_id == 4) {
			intent = new Intent();
			intent.setClassName("com.cibn.tv",
					"com.cibn.tv.WelcomeActivity");
			// Here the id travels as the showid query parameter of a custom-scheme URI set as the
			// intent data, not as an extra.
			Uri uri = Uri.parse("cykew://detail?showid=" + media_id);
			intent.setData(uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (plugin_id == 3) {
			intent = new Intent("myvst.intent.action.MediaDetail");
			intent.setPackage("net.myvst.v2");
			intent.putExtra("uuid", media_id);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (plugin_id == 8) {
			intent = new Intent("com.tencent.qqlivetv.open");
			intent.putExtra("pull_from", "101001");
			intent.putExtra("action", "1");
			intent.putExtra("cover_id", media_id);
			intent.putExtra("version", "1");
			intent.putExtra("episode_idx", "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (plugin_id == 9) {
			// Ids 9 and 10 expect two parts joined by an underscore. For example, "123_456" yields
			// "123" and "456", while "123" or "1_2_3" splits into one or three parts and leaves
			// intent null.
			String[] ids = media_id.split("_");
			if (ids != null && ids.length == 2) {
				intent = new Intent("com.js.litchi.ui.detail.AlbumDetailActivity");
				intent.putExtra("albumId", ids[0]);
				intent.putExtra("tvQId", ids[1]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if (plugin_id == 10) {
			String[] ids = media_id.split("_");
			
			Log.d("movieplugin", "beevideo "+media_id);
			
			if (ids != null && ids.length == 2) {
				intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
				intent.putExtra("videoId", ids[0]);
				intent.putExtra("channeled", ids[1]);
				intent.putExtra("pipelId", "3");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} 
		return intent;
	}
	
	/**
	 * Reads the plugin id from "id". It takes the media id from a nested "params" object, whose
	 * key depends on the plugin, or else from a top-level "uuid"; "params" wins when both are
	 * present. It returns null for null or malformed JSON, a missing or negative id, an id with no
	 * case, or an empty media id.
	 */
	public static Intent openPlugin(Context context, Activity activity, String params) {
		
		try {
			
			if(params != null) {
				JSONObject json = new JSONObject(params);
				if(json != null && !json.isNull("id")) {
					int plugin_id = json.optInt("id");
					if(plugin_id>=0) {
						switch(plugin_id) {
						case 0: {
							String media_id = null;
							if(!json.isNull("params")) {
								// If "params" holds something other than an object, optJSONObject
								// gives null. The chained call then throws, and the outer catch
								// returns null.
								media_id = json.optJSONObject("params").optString("entry_id");
							} else if(!json.isNull("uuid")){
								media_id = json.optString("uuid");
							}
							if(!TextUtils.isEmpty(media_id)) {
								Intent intent = new Intent("com.verycd.tv.caimove.service.start");
								intent.putExtra("entry_id", media_id);
								intent.putExtra("entry_page_mode", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							// An empty media id breaks out of the switch and reaches the final
							// return null.
							break;
						}
						case 1: {
							String media_id = null;
							if(!json.isNull("params")) {
								media_id = json.optJSONObject("params").optString("sid");
							} else if(!json.isNull("uuid")){
								media_id = json.optString("uuid");
							}
							if(!TextUtils.isEmpty(media_id)) {
								Intent intent = new Intent();
								intent.setClassName("com.moretv.android",
										"com.moretv.android.StartActivity");
								intent.putExtra("Data", "page=detail&sid=" + media_id);
								intent.putExtra("ReturnMode", 0);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 4: {
							String media_id = null;
							if(!json.isNull("params")) {
								media_id = json.optJSONObject("params").optString("showid");
							} else if(!json.isNull("uuid")){
								media_id = json.optString("uuid");
							}
							if(!TextUtils.isEmpty(media_id)) {
								Intent intent = new Intent();
								intent.setClassName("com.cibn.tv",
										"com.cibn.tv.WelcomeActivity");
								Uri uri = Uri.parse("cykew://detail?showid=" + media_id);
								intent.setData(uri);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 3: {
							String media_id = null;
							if(!json.isNull("params")) {
								media_id = json.optJSONObject("params").optString("uuid");
							} else if(!json.isNull("uuid")){
								media_id = json.optString("uuid");
							}
							if(!TextUtils.isEmpty(media_id)) {
								Intent intent = new Intent("myvst.intent.action.MediaDetail");
								intent.setPackage("net.myvst.v2");
								intent.putExtra("uuid", media_id);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 8: {
							String media_id = null;
							if(!json.isNull("params")) {
								media_id = json.optJSONObject("params").optString("cover_id");
							} else if(!json.isNull("uuid")){
								media_id = json.optString("uuid");
							}
							if(!TextUtils.isEmpty(media_id)) {
								Intent intent = new Intent("com.tencent.qqlivetv.open");
								intent.putExtra("pull_from", "101001");
								intent.putExtra("action", "1");
								intent.putExtra("cover_id", media_id);
								intent.putExtra("version", "1");
								intent.putExtra("episode_idx", "0");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 9: {
							// On the "params" path both slots are always filled, so the length
							// check below only rejects uuid values that do not split into exactly
							// two parts.
							String[] ids = new String[2];
							if(!json.isNull("params")) {
								JSONObject paramsJson = json.optJSONObject("params");
								ids[0] = paramsJson.optString("album_id");
								ids[1] = paramsJson.optString("tv_qid");
							} else if(!json.isNull("uuid")){
								String media_id = json.optString("uuid");
								if(!TextUtils.isEmpty(media_id)) {
									ids = media_id.split("_");
								}
							}
							if (ids != null && ids.length == 2) {
								Intent intent = new Intent("com.js.litchi.ui.detail.AlbumDetailActivity");
								intent.putExtra("albumId", ids[0]);
								intent.putExtra("tvQId", ids[1]);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 10: {
							// Same two-part handling as id 9, with the params keys video_id and
							// channel_id.
							String[] ids = new String[2];
							if(!json.isNull("params")) {
								JSONObject paramsJson = json.optJSONObject("params");
								ids[0] = paramsJson.optString("video_id");
								ids[1] = paramsJson.optString("channel_id");
							} else if(!json.isNull("uuid")){
								String media_id = null;
								if(!TextUtils.isEmpty(json.optString("uuid"))) {
									media_id = json.optString("uuid");
									ids = media_id.split("_");
								}
							}
							if (ids != null && ids.length == 2) {
								Intent intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
								intent.putExtra("videoId", ids[0]);
								intent.putExtra("channeled", ids[1]);
								intent.putExtra("pipelId", "3");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								return intent;
							}
							break;
						}
						case 12: {
							String[] ids = new String[2];
							if(!json.isNull("params")) {
								JSONObject paramsJson = json.optJSONObject("params");
								ids[0] = paramsJson.optString("cid");
								ids[1] = paramsJson.optString("sid");
							} else if(!json.isNull("uuid")){
								String media_id = null;
								if(!TextUtils.isEmpty(json.optString("uuid"))) {
									media_id = json.optString("uuid");
									ids = media_id.split("_");
								}
							}
							// This app receives cid and sid as typed bundle values rather than
							// strings.
							if (ids != null && ids.length == 2) {
								Intent intent = new Intent("com.sohuott.tv.action.VIDEO");
								// Both parts must be numeric. A missing params key yields "", and
								// that, "abc" or an sid beyond the long range makes parsing throw,
								// so null is returned instead of a partly built intent.
								try{
									Bundle bundle = new Bundle();
									bundle.putInt("cid",  Integer.parseInt(ids[0]));
									bundle.putLong("sid", Long.parseLong(ids[1]));
									intent.putExtras(bundle);
									intent.putExtra("fee", false);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}catch(Exception e) {
									return null;
								}
								return intent;
							}
							break;
						}
						} 
					}
				}
			}
		}catch(Exception e) {
			return null;
		}
		
		return null;
	}

	/**
	 * @deprecated use {@link #openPluginPlay(Context, Activity, String, String, String)} instead
	 *
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public static Intent openPluginPlay(Context context, Activity activity, int plugin_id,
			String media_id, String title) {
		// Only id 8 produces an intent; any other id returns null. Compared with openPlugin's id 8
		// intent, it uses action "7" with video_id and an optional video_name, in place of action
		// "1" and cover_id.
		Intent intent = null;

		// com.tencent.qqlivetv.open gives two format
		// one with extra
		// another with `tenvideo2://?params`
		// here, use the extra version
		if (plugin_id == 8) {
			intent = new Intent("com.tencent.qqlivetv.open");
			intent.putExtra("pull_from", "101001");
			intent.putExtra("action", "7");
			intent.putExtra("video_id", media_id);

			if (title != null) {
				intent.putExtra("video_name", title);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	/**
	 * The id comes from appJsonStr, the series title from videoJsonStr and the episode fields
	 * from episodeJsonStr. All three must parse, or null is returned.
	 */
	public static Intent openPluginPlay(Context context, Activity activity, String videoJsonStr, String appJsonStr, String episodeJsonStr) {
		// Parsing happens before the id is checked, so a bad string in any of the three positions
		// returns null even for ids with no case.
		try {
			JSONObject appJson = new JSONObject(appJsonStr);
			JSONObject episodeInfoJson = new JSONObject(episodeJsonStr);
			JSONObject videoJson = new JSONObject(videoJsonStr);
			
			if(!appJson.isNull("id")) {
				// Unlike optInt in openPlugin, getInt throws on a non-numeric id, and the outer
				// catch turns that into null.
				int plugin_id = appJson.getInt("id");
				if(plugin_id>=0) {
					
					switch(plugin_id) {
					case 8: {
						// A missing or empty video_id yields no intent and falls through to return
						// null.
						if(!episodeInfoJson.isNull("video_id")) {
							String video_id = episodeInfoJson.optString("video_id");
							if(!TextUtils.isEmpty(video_id)) {
								Intent intent = new Intent("com.tencent.qqlivetv.open");
								try{
									StringBuilder builder = new StringBuilder();
									builder.append("tenvideo2://?action=7&pull_from=101001");
									builder.append("&video_id="+video_id);
									// The cover id comes from the app JSON's uuid, not from the
									// episode, and is left out when empty.
									String coverId = appJson.optString("uuid");
									if(!TextUtils.isEmpty(coverId)) {
										builder.append("&cover_id="+coverId);
									}
									
									StringBuilder videoNameBuilder = new StringBuilder();
									if(!videoJson.isNull("title")) {
										videoNameBuilder.append(videoJson.getString("title"));
									}
									if(!episodeInfoJson.isNull("title")) {
										// A space is inserted only when a series title is already
										// present. So "Show" plus "Ep 2" gives "Show Ep 2", and an
										// episode title alone is used unchanged.
										if(!TextUtils.isEmpty(videoNameBuilder.toString())) {
											videoNameBuilder.append(" "+episodeInfoJson.optString("title"));
										}else {
											videoNameBuilder.append(episodeInfoJson.optString("title"));
										}
									}
									
									String videoName = videoNameBuilder.toString();
									// With neither title present, video_name is left out of the
									// URI.
									if(!TextUtils.isEmpty(videoName)) {
										builder.append("&video_name="+videoName);
									}
									
									intent.setData(Uri.parse(builder.toString()));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}catch(Exception e) {
									return intent;
								}
								return intent;
							}
						}
						break;
					}
					}
				}
			}
			
		}catch(Exception e) {
			return null;
		}
		return null;
	}
}
