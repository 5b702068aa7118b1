/*
 * Holds one player app's catalog data in public fields and renders it as a JSONObject for
 * VideoPlugin.getPlayers.
 */
package tv.video.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfo{
	public int pluginId = -1;
	public String appName = null;
	public String iconUrl;
	public String packageName;
	public String downloadUrl;
	public boolean isService;
	public int minivsCode;
	public int position;
	
	
	public PluginInfo(int id,String appName,boolean isService,String packageName,int position,int minivsCode,String iconUrl,String downloadUrl){
		this.pluginId = id;
		this.appName = appName;
		this.packageName = packageName;
		this.isService = isService;
		this.position = position;
		this.iconUrl = iconUrl;
		this.downloadUrl = downloadUrl;
		this.minivsCode = minivsCode;
		
	}
	
	/**
	 * Keys are lowercase except isService. On Android's org.json, putting a null value removes the
	 * key, so a null appName or downloadUrl produces no such key rather than a JSON null. Every
	 * catalog entry has a null downloadUrl, so downloadurl is absent from all of them.
	 */
	public JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("id",this.pluginId);
			jo.put("appname",this.appName);
			jo.put("isService", isService);
			jo.put("package",this.packageName);
			jo.put("minivscode", this.minivsCode);
			jo.put("position", this.position);
			jo.put("downloadurl", this.downloadUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
