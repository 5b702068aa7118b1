/*
 * One shared manager loads the server's player-app list through RequestExecutor, stores it on the
 * main thread and tells the registered listeners. buildPlayers then matches the VideoPlugin
 * catalog against an item's mappings. Once the list has arrived, it fills each LaunchInfo's
 * download data from the list by package name. The static state and ready fields let screens see
 * how far the load has got; the play Intents come straight from VideoPlugin.
 */
package com.ralnero.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralnero.bean.ItemList;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.LaunchInfo;
import com.ralnero.bean.MappingHolder;
import com.ralnero.bean.UpdateInfo;
import com.ralnero.http.RequestCallback;
import com.ralnero.http.RequestExecutor;
import com.ralnero.parser.ListParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.video.plugin.VideoPlugin;

/**
 * The app's side of the player plug-in: the players that carry a video, with the download data
 * of the server's player-app list, and the Intents that play an episode.
 */
public class PluginManager implements RequestCallback {
	/** 0 before the player-app list is asked for, 1 while it loads, 2 once it has arrived. */
	public static int state;
	/** Whether the list has arrived or is still on its way. */
	public static boolean ready;
	private static PluginManager instance;
	/**
	 * Changed only through addListener, removeListener and reset; addListener refuses null and
	 * duplicates.
	 */
	private final List<PluginListener> listeners = new ArrayList<PluginListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Null until the first load succeeds; until then findApp finds no download data.
	 */
	private ItemList playerList;

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	public static void registerListener(PluginListener listener) {
		getInstance().addListener(listener);
	}

	public void addListener(PluginListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(PluginListener listener) {
		listeners.remove(listener);
	}

	public void reset() {
		// Drops every listener; the loaded list and the static fields stay as they are.
		listeners.clear();
	}

	/** Asks the server for the player apps (download URL, md5, icon, version). */
	public void loadPlayerList() {
		// state becomes 1 and ready true before the request goes out, so callers can see the load
		// is under way; only a failure clears ready.
		state = 1;
		ready = true;
		RequestExecutor.getInstance().execute(this, new ListParser());
	}

	@Override
	public void onSuccess(final Object bean) {
		// Posting keeps the writes to playerList and state on the main thread, together with the
		// listeners that read them.
		handler.post(new Runnable() {
			@Override
			public void run() {
				playerList = (ItemList) bean;
				state = 2;
				// Iterating over a copy lets a listener remove itself during the callback without
				// a ConcurrentModificationException.
				for (PluginListener listener : new ArrayList<PluginListener>(listeners)) {
					listener.onPluginsUpdated(playerList, false);
				}
			}
		});
	}

	@Override
	public void onFailure(String reason) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only ready is cleared; state stays at 1.
				ready = false;
			}
		});
	}

	/**
	 * The catalog's players that the item's mappings carry, in catalog order, each with its
	 * launch Intent and, once the player-app list is here, its download data.
	 */
	public List<LaunchInfo> buildPlayers(Context context, Activity activity, ItemMappingBean bean) {
		List<LaunchInfo> list = new ArrayList<LaunchInfo>();
		JSONArray players = VideoPlugin.getPlayers();
		List<MappingHolder> mappings = bean.getMappings();
		// The outer loop over the catalog gives catalog order; a null catalog or null mappings
		// give an empty list.
		for (int i = 0; players != null && mappings != null && i < players.length(); i++) {
			JSONObject player = players.optJSONObject(i);
			for (MappingHolder holder : mappings) {
				// A mapping matches a catalog entry by player id; the break below keeps one
				// LaunchInfo per catalog entry even when several mappings share the id.
				if (holder.getPlayerId() != player.optInt("id")) {
					continue;
				}
				LaunchInfo info = new LaunchInfo();
				info.playerId = holder.getPlayerId();
				info.packageName = player.optString("package");
				info.appName = player.optString("appname");
				info.isService = player.optBoolean("isService");
				info.position = player.optInt("position");
				// The launch Intent is built from the matched mapping's own JSON.
				info.intent = VideoPlugin.openPlugin(context, activity, holder.getJson());
				info.hasEpisodes = holder.hasEpisodes();
				info.statUrl = holder.getStatUrl();
				// Matched by package name; without the list, or with no match, these fields keep
				// their defaults.
				UpdateInfo app = findApp(info.packageName);
				if (app != null) {
					info.downloadUrl = app.url;
					info.md5 = app.md5;
					info.iconUrl = app.icon;
					info.versionCode = app.versionCode;
					info.versionName = app.versionName;
				}
				list.add(info);
				break;
			}
		}
		return list;
	}

	private UpdateInfo findApp(String packageName) {
		List items = playerList == null ? null : playerList.getItems();
		// Entries that are null or belong to another package are skipped, and the first match
		// wins.
		for (int i = 0; items != null && i < items.size(); i++) {
			UpdateInfo app = (UpdateInfo) items.get(i);
			if (app != null && packageName.equals(app.packageName)) {
				return app;
			}
		}
		return null;
	}

	public Intent openPluginPlay(Context context, Activity activity, String videoJson, String appJson, String episodeJson) {
		return VideoPlugin.openPluginPlay(context, activity, videoJson, appJson, episodeJson);
	}

	public Intent openPluginByIdPlay(Context context, Activity activity, int playerId, String videoId, String title) {
		return VideoPlugin.openPluginPlay(context, activity, playerId, videoId, title);
	}
}
