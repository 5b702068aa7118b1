/*
 * Rebuilds ApkFileInfo objects from a Parcel by passing it to ApkFileInfo's Parcel constructor,
 * and allocates typed arrays; the untyped Creator methods delegate to these.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ApkFileInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createInstance(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public ApkFileInfo[] createArray(int size) {
		return new ApkFileInfo[size];
	}

	public ApkFileInfo createInstance(Parcel source) {
		return new ApkFileInfo(source);
	}
}
