/*
 * Builds the fixed catalog of supported player apps as PluginInfo entries, which VideoPlugin
 * caches and turns into JSON. Each entry gives the numeric id that VideoPlugin's openPlugin switch
 * keys on, a display name, an app package, a position and a minimum version code, with null icon
 * and download URLs.
 */
package tv.video.plugin;

import java.util.ArrayList;
import java.util.List;

public class PlayerCatalog {
	/**
	 * Returns a new list on each call. VideoPlugin serializes it in insertion order, so the
	 * position argument does not affect the order of the JSON array.
	 */
	public static List buildPlayers(){
		List<PluginInfo> plugins = new ArrayList<PluginInfo>();
		//布丁视频
		plugins.add(new PluginInfo(0,"布丁视频", true, "com.dianlv.tv", 4, 62, null,null));
		//电视猫
		plugins.add(new PluginInfo(1,"电视猫", false, "com.moretv.android", 5, 208,null,null));
		//优酷
		plugins.add(new PluginInfo(2,"优酷TV版", false, "com.youku.tv.c", 8, 2600002,null,null));
		//VST
		plugins.add(new PluginInfo(3,"VST全聚合",false,"net.myvst.v2",6,4 ,null,null));
		//CIBN高清影视
		plugins.add(new PluginInfo(4,"CIBN高清影视",false,"com.cibn.tv",1,1000003,null,null));
		//百视通
		plugins.add(new PluginInfo(5,"百视通TV",false,"com.fun.tv",2,42,null,null));
		//腾讯视频TV版
		plugins.add(new PluginInfo(8,"腾讯视频TV版",false,"com.ktcp.video", 0,120,null,null));
		//爱奇艺TV
		plugins.add(new PluginInfo(9,"爱奇艺荔枝TV", false, "com.js.litchi", 3, 35230,null,null));
		//蜜蜂视频
		plugins.add(new PluginInfo(10,"蜜蜂视频", false, "cn.beevideo", 7, 20010,null,null));
		//搜狐视频TV版
		plugins.add(new PluginInfo(11,"搜狐视频", false, "com.sohuott.tv.vod",9,4010101,null,null));
		return  plugins;
	}
}
