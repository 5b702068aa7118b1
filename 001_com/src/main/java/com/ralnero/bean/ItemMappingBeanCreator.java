/*
 * Rebuilds ItemMappingBean objects from a Parcel through their protected constructor and makes
 * typed arrays; the untyped Creator methods just delegate to the typed ones.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemMappingBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {

		return createInstance(source);
	}

	@Override
	public Object[] newArray(int size) {

		return createArray(size);
	}

	public ItemMappingBean createInstance(Parcel source) {

		return new ItemMappingBean(source);
	}

	public ItemMappingBean[] createArray(int size) {

		return new ItemMappingBean[size];
	}

}
