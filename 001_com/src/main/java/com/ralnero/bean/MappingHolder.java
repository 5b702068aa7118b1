package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MappingHolder implements Parcelable {

	private int index;
	private String label;
	private String value;
	private boolean enabled;
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(label);
		dest.writeString(value);
		dest.writeByte(enabled ? (byte) 1 : (byte) 0);
		dest.writeString(remark);
	}

	public MappingHolder() {}

	protected MappingHolder(Parcel in) {
		this.index = in.readInt();
		this.label = in.readString();
		this.value = in.readString();
		this.enabled = in.readByte() != 0;
		this.remark = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new MappingHolderCreator();
}
