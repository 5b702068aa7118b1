/*
 * Turns catalog data and JSON requests into Android Intents that open a title in one of several
 * external video player apps. getPlayers builds the catalog once through PlayerCatalog and returns
 * it as a JSONArray. The openPlugin and openPluginPlay methods switch on the numeric plugin id and
 * address each app by explicit component, action, package or data URI, depending on how that app
 * accepts requests. None of them starts an activity: the caller launches the returned intent, and
 * each method returns null for an unhandled id or unusable input. The deprecated overloads take
 * the id and uuid directly instead of JSON strings.
 */
package tv.video.plugin;

import android.app.Activity;
import android.content.ComponentName;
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
	 * Raw-typed cache of PluginInfo objects. It is null until the first successful build, so a
	 * failed build is retried on the next getPlayers call.
	 */
	private static List players = null;
	
	/**
	 * Any exception from building the catalog is printed and leaves players null.
	 */
	private static void loadPlayers(){
		try {
			players = PlayerCatalog.buildPlayers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//get all players support by mini vs
	public static  JSONArray getPlayers(){
		if(null == players){
			loadPlayers();
		}
		JSONArray arr = null;
		// Returns null, not an empty array, when the catalog is missing or empty, so callers must
		// check for null.
		if(null != players && players.size()>0){
			arr = new JSONArray();
			for(Iterator it=players.iterator(); it.hasNext();){
				// The cast is needed because players is raw. Each call makes a fresh array from
				// the same cached PluginInfo objects, in the order PlayerCatalog added them.
				PluginInfo pi = (PluginInfo)it.next();
				arr.put(pi.toJson());
			}
		}
		return arr;
	}
	
	/**
	 * Takes uuid as-is with no null or emptiness check. It handles ids 0 to 5 and 8 to 10 and
	 * returns null for any other id.
	 */
	@Deprecated
	public static  Intent openPlugin(Context context,Activity activity,int pluginId,String uuid){
		Intent intent = null;
		//布丁视频
		if(pluginId == 0){
			// Implicit intent by action alone: the system resolves it to whichever installed app
			// declares this action.
			intent = new Intent("com.verycd.tv.caimove.service.start");
			intent.putExtra("entry_id", uuid);
			intent.putExtra("entry_page_mode", true);
			// NEW_TASK allows the intent to be started from a non-Activity context such as the
			// passed Context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
		}else if(pluginId == 1){
			//电视猫
			intent = new Intent();
			// Explicit component, with the content id embedded in a query-like string. For
			// example, uuid 123 gives Data "page=detail&sid=123".
			intent.setClassName("com.moretv.android", "com.moretv.android.StartActivity");
			intent.putExtra("Data", "page=detail&sid=" + uuid);
			intent.putExtra("ReturnMode", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
		}else if(pluginId == 2){
			//优酷
			intent  = new Intent();
			intent.setClassName("com.youku.tv.c", "com.youku.tv.WelcomeActivity");
			// The id travels in the data URI rather than in an extra. For example, uuid abc gives
			// showid=abc.
			Uri uriData = Uri.parse("youkutv://detail?showid=" + uuid);
			intent.setData(uriData);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if (pluginId == 4){
			//CIBN
			intent  = new Intent();
			intent.setClassName("com.cibn.tv", "com.cibn.tv.WelcomeActivity");
			Uri uriData = Uri.parse("cykew://detail?showid=" + uuid);
			intent.setData(uriData);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if(pluginId == 3){
			//VST全聚合
			intent =  new Intent("myvst.intent.action.MediaDetail");
			// setPackage restricts resolution of the action to that one package.
			intent.setPackage("net.myvst.v2");
			intent.putExtra("uuid", uuid);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if(pluginId == 5){
			//百视通FunTV
			ComponentName componentName =  new ComponentName("com.fun.tv","org.cocos2dx.javascript.AppActivity");
			intent =  new Intent();
			intent.setComponent(componentName);
			Bundle bundle = new Bundle();
			bundle.putString("mediaUrl", "http://ott-api.fun.tv/api/v3/subject/" + uuid);
			if (activity != null) {
				bundle.putString("act", activity.getClass().getName());
			}
			bundle.putString("pac", context.getPackageName());
			intent.putExtra("mediaInfo", bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if(pluginId == 8){
			//腾讯视频TV版
			intent = new Intent("com.tencent.qqlivetv.open");
			intent.putExtra("pull_from", "101001");
			intent.putExtra("action", "1");
			intent.putExtra("cover_id", uuid);
			intent.putExtra("version", "1");
			intent.putExtra("episode_idx", "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if(pluginId == 9){
			//爱奇艺TV  albumId(专辑ID) tvQId(该剧集ID)
			String[] ids = uuid.split("_");
			if(ids != null && ids.length==2)
			{
				intent = new Intent("com.js.litchi.ui.detail.AlbumDetailActivity");
				intent.putExtra("albumId", ids[0]);
				intent.putExtra("tvQId", ids[1]);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}else if(pluginId==10)
		{
			//蜜蜂视频  videoId_channeled
			String[] ids = uuid.split("_");
			Log.d("movieplugin", "beevideo "+uuid);
			if(ids != null && ids.length==2)
			{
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
	 * Builds an open-detail intent from a JSON string holding an "id" and a "uuid"; id 11 also
	 * needs "isCharge". Every case requires a non-empty uuid. Unparsable JSON, a negative or
	 * unhandled id, or any exception inside leaves the result null, because the catch swallows
	 * everything.
	 */
	public static Intent openPlugin(Context context,Activity activity,String jsStr){
		Intent intent = null;
		if(null != jsStr)
		{
			try {
				JSONObject jso = new JSONObject(jsStr);
				if(null != jso && !jso.isNull("id"))
				{
					// optInt coerces numeric strings, so "8" becomes 8. A non-numeric id becomes 0
					// and therefore selects case 0.
					int pluginId = jso.optInt("id");
					if(pluginId>=0)
					{
						switch(pluginId)
						{
						//布丁视频
						case 0:
							// isNull is true both for an absent key and for an explicit JSON null,
							// so either skips this case.
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									intent = new Intent("com.verycd.tv.caimove.service.start");
									intent.putExtra("entry_id", uuid);
									intent.putExtra("entry_page_mode", true);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 1:
							//电视猫
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									intent = new Intent();
									intent.setClassName("com.moretv.android", "com.moretv.android.StartActivity");
									intent.putExtra("Data", "page=detail&sid=" + uuid);
									intent.putExtra("ReturnMode", 0);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 2:
							//优酷
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									intent  = new Intent();
									intent.setClassName("com.youku.tv.c", "com.youku.tv.WelcomeActivity");
									Uri uriData = Uri.parse("youkutv://detail?showid=" + uuid);
									intent.setData(uriData);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 3:
							//VST全聚合
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									intent =  new Intent("myvst.intent.action.MediaDetail");
									intent.setPackage("net.myvst.v2");
									intent.putExtra("uuid", uuid);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 4:
							//CIBN
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									intent  = new Intent();
									intent.setClassName("com.cibn.tv", "com.cibn.tv.WelcomeActivity");
									Uri uriData = Uri.parse("cykew://detail?showid=" + uuid);
									intent.setData(uriData);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 5:
							//百视通FunTV
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									ComponentName componentName =  new ComponentName("com.fun.tv","org.cocos2dx.javascript.AppActivity");
									intent =  new Intent();
									intent.setComponent(componentName);
									Bundle bundle = new Bundle();
									bundle.putString("mediaUrl", "http://ott-api.fun.tv/api/v3/subject/" + uuid);
									if (activity != null) {
										bundle.putString("act", activity.getClass().getName());
									}
									bundle.putString("pac", context.getPackageName());
									intent.putExtra("mediaInfo", bundle);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 8:
							//腾讯视频TV版
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									// Action "1" with cover_id opens the item's page;
									// openPluginPlay uses action "7" with video_id instead.
									intent = new Intent("com.tencent.qqlivetv.open");
									intent.putExtra("pull_from", "101001");
									intent.putExtra("action", "1");
									intent.putExtra("cover_id", uuid);
									intent.putExtra("version", "1");
									intent.putExtra("episode_idx", "0");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
							break;
						case 9:
							//爱奇艺TV  albumId(专辑ID) tvQId(该剧集ID)
							if(!jso.isNull("uuid"))
							{
								String uuid= jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									String[] ids = uuid.split("_");
									if(ids != null && ids.length==2)
									{
										intent = new Intent("com.js.litchi.ui.detail.AlbumDetailActivity");
										intent.putExtra("albumId", ids[0]);
										intent.putExtra("tvQId", ids[1]);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
								}
							}
							break;
						case 10:
							//蜜蜂视频
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									String[] ids = uuid.split("_");
									if(ids != null && ids.length==2)
									{
										intent = new Intent("com.mipt.videohj.intent.action.VOD_DETAIL_ACTION");
										intent.putExtra("videoId", ids[0]);
										intent.putExtra("channeled", ids[1]);
										intent.putExtra("pipelId", "3");
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
								}
							}
							break;
						case 11:
							//搜狐视频
							if(!jso.isNull("uuid"))
							{
								String uuid = jso.optString("uuid");
								if(!TextUtils.isEmpty(uuid))
								{
									String[] ids = uuid.split("_");
									// Three-part uuid: "1_22_333" gives cid 1, vid 22 and sid 333.
									// isCharge must be present, and optBoolean counts only true or
									// the string "true" as true.
									if(ids != null && ids.length==3 && !jso.isNull("isCharge"))
									{
										boolean isCharge = jso.optBoolean("isCharge");
										// Paid and free content use different actions, and the
										// same flag is also passed as tvisfee.
										if(isCharge)
										{
											intent = new Intent("com.sohuott.tv.action.FEEVIDEO");
										}else{
											intent = new Intent("com.sohuott.tv.action.VIDEO");
										}
										intent.putExtra("cid", ids[0]);
										intent.putExtra("vid", ids[1]);
										intent.putExtra("sid", ids[2]);
										intent.putExtra("tvisfee", isCharge);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
								}
							}
							break;
						}
					}
				}
					
			}catch (Exception e) {
			}
		}
		// A null result means there is nothing to launch, and the caller must check for it before
		// starting an activity.
		return intent;
	}
	
	
	/**
	 * Play form handled only for id 8: uuid goes in as video_id with action "7", and title, when
	 * non-null, goes in as video_name. Any other id returns null.
	 */
	@Deprecated
	public static  Intent openPluginPlay(Context context,Activity activity,int pluginId,String uuid,String title){
		Intent intent = null;
		if(pluginId == 8){
			//腾讯视频TV版
			intent = new Intent("com.tencent.qqlivetv.open");
			intent.putExtra("pull_from", "101001");
			intent.putExtra("action", "7");
			intent.putExtra("video_id", uuid);
			if(title!=null)
				intent.putExtra("video_name", title);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		return intent;
	}
	
	/**
	 * jsApp supplies "id", jsEpisode supplies "video_id" and an episode "title", and jsVideo
	 * supplies the show "title". All three must parse, or the result is null.
	 */
	public static Intent openPluginPlay(Context context,Activity activity,String jsVideo,String jsApp,String jsEpisode){
		Intent intent = null;
		try {
			// All three strings are parsed before the id is looked at, so a bad jsVideo or
			// jsEpisode yields null even for an id that has no case.
			JSONObject appJso = new JSONObject(jsApp);
			JSONObject episodeJso = new JSONObject(jsEpisode);
			JSONObject videoJso = new JSONObject(jsVideo);
			if(!appJso.isNull("id"))
			{
				// getInt throws for a non-numeric id, and the outer catch turns that into a null
				// result. Only id 8 has a case.
				int pluginId = appJso.getInt("id");
				if(pluginId>=0)
				{
					switch(pluginId)
					{
					case 8:
						//腾讯视频TV版
						if(!episodeJso.isNull("video_id")){
							// getString would throw on a missing key, which the isNull check rules
							// out. A JSON number here is returned as its string form.
							String videoId = episodeJso.getString("video_id");
							if(!TextUtils.isEmpty(videoId))
							{
								intent = new Intent("com.tencent.qqlivetv.open");
								intent.putExtra("pull_from", "101001");
								intent.putExtra("action", "7");
								intent.putExtra("video_id", videoId);
								// video_name is the show title and the episode title joined by one
								// space, so "Show" and "Ep 3" give "Show Ep 3". Either title alone
								// is used as is, and with neither the empty string is still put as
								// video_name.
								StringBuilder sb = new StringBuilder();
								if(!videoJso.isNull("title")){
									sb.append(videoJso.getString("title"));
								}
								if(!episodeJso.isNull("title")){
									if(!TextUtils.isEmpty(sb.toString())){
										sb.append(" ");
										sb.append(episodeJso.optString("title"));
									}else{
										sb.append(episodeJso.optString("title"));
									}
								}
								String title = sb.toString();
								if(title!=null)
									intent.putExtra("video_name", title);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
						}
						break;
					}
				}
			}
		}catch (Exception e) {
		}
		
		return intent;
	}
	
}
