/*
 * Carries one download between the manager and the screens through Parcels. The byte counts are
 * package-private so that only ApkDownloadManager updates them, while other classes read them
 * through the getters.
 */
package com.ralnero.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One player-APK download: its url, package, file and the key it is installed under (alias).
 */
public class DownloadInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new DownloadInfoCreator();
	public String url;
	public String packageName;
	public String filePath;
	public String alias;
	long totalSize;
	long downloadedSize;

	public DownloadInfo() {
	}

	/**
	 * Reads in exactly writeToParcel's order, four strings and then two longs; reordering either
	 * side corrupts every field after the change.
	 */
	DownloadInfo(Parcel source) {
		url = source.readString();
		packageName = source.readString();
		filePath = source.readString();
		alias = source.readString();
		totalSize = source.readLong();
		downloadedSize = source.readLong();
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(packageName);
		dest.writeString(filePath);
		dest.writeString(alias);
		dest.writeLong(totalSize);
		dest.writeLong(downloadedSize);
	}
}
