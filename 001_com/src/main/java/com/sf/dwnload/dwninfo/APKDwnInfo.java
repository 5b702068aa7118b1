/*
 * Describes a download for an app package, adding package name, app name, icon url, save path and
 * version code to BaseDwnInfo, and parcels them with its own CREATOR.
 */
package com.sf.dwnload.dwninfo;

import android.os.Parcel;

public class APKDwnInfo extends BaseDwnInfo {
	
	@SuppressWarnings("rawtypes")
	public static final Creator CREATOR = new APKDwnInfoCreator();
	
	private String packageName ;
	private String appName; 
	private String iconUrl;
	private String savePath;

	private int versionCode;
	
	public APKDwnInfo(String url, String packageName, String savePath, int versionCode, String iconUrl, String appName){
		super(url);
		this.packageName = packageName;	
		this.appName = appName;
		this.iconUrl = iconUrl;
		this.savePath = savePath;
		this.versionCode = versionCode;					
	}
	
	public String getPackageName(){
		return this.packageName;
	}
	

	public String getAppName(){
		return appName;
	}
	
	public String getIconUrl(){
		return iconUrl;
	}

	
	public String getSavePath(){
		return savePath;
	}
	
	public int getVersionCode(){
		return versionCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		
		// Writes the base fields itself in BaseDwnInfo's order, then the extras. APKDwnInfoCreator
		// must read them in exactly this order.
		dest.writeString(this.url);
		dest.writeLong(this.downloadedBytes);
		dest.writeLong(this.totalBytes);
		dest.writeInt(this.status);
		dest.writeString(this.md5);
		dest.writeInt(this.code);
		dest.writeString(this.filePath);
		
		dest.writeString(this.packageName);		
		dest.writeInt(this.versionCode);		
		dest.writeString(this.savePath);
		
		dest.writeString(this.appName);
		dest.writeString(this.iconUrl);
		
	}
}
