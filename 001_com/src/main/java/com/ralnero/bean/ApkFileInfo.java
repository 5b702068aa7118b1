/*
 * Carries one APK to install across Parcel boundaries. The Parcel constructor reads the four
 * strings in the same order writeToParcel writes them, so a change to one must be made in the
 * other too.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded APK to install: its package, file and the key it is kept under (alias).
 */
public class ApkFileInfo implements Parcelable {
	/**
	 * The platform needs this public static field to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ApkFileInfoCreator();
	public String packageName;
	public String filePath;
	public String alias;
	public String tag;

	public ApkFileInfo() {
	}

	ApkFileInfo(Parcel source) {
		packageName = source.readString();
		filePath = source.readString();
		alias = source.readString();
		tag = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(filePath);
		dest.writeString(alias);
		dest.writeString(tag);
	}
}
