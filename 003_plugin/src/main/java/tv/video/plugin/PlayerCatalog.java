/*
 * Builds the fixed list of PluginInfo entries that VideoPlugin caches and serialises to JSON. Each
 * entry starts with a numeric id, then a display name, a flag that is true only for id 0, and a
 * package name.
 */
package tv.video.plugin;

import java.util.ArrayList;
import java.util.List;

public class PlayerCatalog {

	public static List buildPlayers() {
		// The same ids drive VideoPlugin's intent switches. Id 12 is handled only by the
		// JSON-based openPlugin.
		List players = new ArrayList();

		players.add(new PluginInfo(0, "布丁视频", true, "com.dianlv.tv", 4, 62,
				null, null));

		players.add(new PluginInfo(1, "电视猫", false, "com.moretv.android", 5,
				208, null, null));
		
		players.add(new PluginInfo(3, "VST全聚合", false, "net.myvst.v2", 6, 4,
				null, null));
		
		players.add(new PluginInfo(4, "CIBN高清影视", false, "com.cibn.tv", 1,
				1000003, null, null));
		
		players.add(new PluginInfo(8, "腾讯视频TV版", false,
				"com.ktcp.video", 0, 120, null, null));
		players.add(new PluginInfo(9, "爱奇艺荔枝TV", false,
				"com.js.litchi", 3, 35230, null, null));
		
		players.add(new PluginInfo(10, "蜜蜂视频", false,
				"cn.beevideo", 7, 20010, null, null));

		players.add(new PluginInfo(12, "搜狐视频", false,
				"com.sohuott.tv.vod", 9, 4010101, null, null));

		return players;
	}
}
