/*
 * Holds one video episode parsed from JSON, plus two playback flags that parsing sets to defaults.
 * fromJsonArray maps each array element through fromJson.
 */
package com.ralnero.module.volume.episode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频集信息
 *
 */
public class EpisodeInfo {
    
    public int episode;
    
    public String videoId;
    
    public String title;
    
    public String statUrl;
    
    public String paramsJson;
    
    /**
     * 是否为最近播放的一集
     */
    public boolean lastPlayed;
    
    /**
     * 是否尚未播放过
     */
    public boolean unwatched;
    
    /**
     * 从JSON数据解析创建视频集信息对象
     *
     * @param jsonObject JSON数据
     * @return 视频集信息对象
     */
    public static EpisodeInfo fromJson(JSONObject jsonObject) {
        EpisodeInfo info = new EpisodeInfo();
        info.episode = jsonObject.optInt("episode");
        // Missing keys give defaults from optInt and optString: 0 for episode and an empty string
        // for text fields.
        info.statUrl = jsonObject.optString("stat_url");
        
        JSONObject jsonParams = jsonObject.optJSONObject("params");
        // Without a params object, title, videoId and paramsJson stay null. paramsJson keeps the
        // whole params object as a string.
        if (jsonParams != null) {
            info.title = jsonParams.optString("title");
            info.videoId = jsonParams.optString("video_id");
            info.paramsJson = jsonParams.toString();
        }
        info.lastPlayed = false;
        info.unwatched = true;
        return info;
    }
    
    /**
     * 从JSON数组数据解析创建视频集信息对象数组
     *
     * @param jsonArray 视频集JSON数据
     * @return 视频集对象数组
     */
    public static EpisodeInfo[] fromJsonArray(JSONArray jsonArray) {
        EpisodeInfo[] episodes = null;
        // Returns null, not an empty array, for a null or empty input.
        if (jsonArray != null && jsonArray.length() > 0) {
            episodes = new EpisodeInfo[jsonArray.length()];
            for (int i = 0; i < episodes.length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                EpisodeInfo info = EpisodeInfo.fromJson(jsonObject);
                episodes[i] = info;
            }
        }
        return episodes;
    }
    
}
