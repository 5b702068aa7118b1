/*
 * Rebuilds AutoScrollTextView.SavedState from a Parcel and makes typed arrays of it, serving as
 * that state's Parcelable creator.
 */
package com.ralnero.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new AutoScrollTextView.SavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new AutoScrollTextView.SavedState[size];
	}
}
