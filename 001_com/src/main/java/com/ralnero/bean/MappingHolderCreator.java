/*
 * Rebuilds MappingHolder objects from a Parcel through their protected constructor and allocates
 * typed arrays; ItemMappingBean depends on this when it reads its mapping list.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MappingHolderCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {

		return createInstance(source);
	}

	@Override
	public Object[] newArray(int size) {

		return createArray(size);
	}

	public MappingHolder createInstance(Parcel source) {

		return new MappingHolder(source);
	}

	public MappingHolder[] createArray(int size) {

		return new MappingHolder[size];
	}

}
