/*
 * Rebuilds DownloadInfo from a Parcel for its CREATOR field, and makes typed arrays of it.
 */
package com.ralnero.download;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new DownloadInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new DownloadInfo[size];
	}
}
