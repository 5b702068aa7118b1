/*
 * Rebuilds a BaseDwnInfo from a parcel in the order BaseDwnInfo.writeToParcel wrote it.
 */
package com.sf.dwnload.dwninfo;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseDwnInfoCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public BaseDwnInfo readFromParcel(Parcel in){	
		
		String url = in.readString();
		// The url is read first because the constructor needs it. The default status the
		// constructor sets is then replaced by the parceled one.
		BaseDwnInfo dwnInfo = new BaseDwnInfo(url);
		
		dwnInfo.downloadedBytes = in.readLong();
		dwnInfo.totalBytes = in.readLong();
		dwnInfo.status = in.readInt();
		dwnInfo.md5 = in.readString();
		dwnInfo.code = in.readInt();
		dwnInfo.filePath = in.readString();
		
		return dwnInfo;			
	}
	
	public BaseDwnInfo[] createArray(int size){
		return new BaseDwnInfo[size];		
	}
}
