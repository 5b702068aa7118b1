/*
 * Rebuilds an APKDwnInfo from a parcel, reading fields in the order writeToParcel wrote them.
 */
package com.sf.dwnload.dwninfo;

import android.os.Parcel;
import android.os.Parcelable;

final class APKDwnInfoCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public APKDwnInfo readFromParcel(Parcel in){	
		
		String url = in.readString();
		long downloadedBytes = in.readLong();
		long totalBytes = in.readLong();
		int status = in.readInt();
		String md5 = in.readString();
		int code = in.readInt();
		String filePath = in.readString();
		
		String packageName = in.readString();
		int versionCode = in.readInt();
		String savePath = in.readString();
			
		String appName = in.readString();
		String iconUrl = in.readString();

		// The constructor takes savePath before versionCode and iconUrl before appName, unlike the
		// read order. It also sets status 4, which the assignments below replace with the parceled
		// values.
		APKDwnInfo dwnInfo = new APKDwnInfo(url, packageName, savePath, versionCode, iconUrl, appName);
		
		dwnInfo.downloadedBytes = downloadedBytes;
		dwnInfo.totalBytes = totalBytes;
		dwnInfo.status = status;
		dwnInfo.md5 = md5;
		dwnInfo.code = code;
		dwnInfo.filePath = filePath;
		
		return dwnInfo;			
	}
	
	/**
	 * Backs newArray and returns an array of nulls of the requested size.
	 */
	public APKDwnInfo[] createArray(int size){
		return new APKDwnInfo[size];		
	}
}
