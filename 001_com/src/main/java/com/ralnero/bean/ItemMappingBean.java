package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemMappingBean implements Parcelable {

	private int kind;
	private String tag;
	private String title;
	private String subtitle;
	private int position;
	private String source;
	private List mappings;

	public ItemMappingBean() {
		mappings = new ArrayList();
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setMappings(List mappings) {
		this.mappings = mappings;
	}

	public List getMappings() {
		return mappings;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(kind);
		dest.writeInt(position);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(source);
		dest.writeList(mappings);
		dest.writeString(tag);
	}

	public static final Parcelable.Creator CREATOR = new ItemMappingBeanCreator();

	protected ItemMappingBean(Parcel in) {
		this.kind = in.readInt();
		this.position = in.readInt();
		this.title = in.readString();
		this.subtitle = in.readString();
		this.source = in.readString();
		ArrayList mappings = in.readArrayList(MappingHolder.class
				.getClassLoader());
		if (mappings == null) {
			this.mappings = null;
		} else {
			this.mappings = new ArrayList();
			for (int i = 0; i < mappings.size(); i++) {
				this.mappings.add((MappingHolder) mappings.get(i));
			}
		}
		this.tag = in.readString();
	}

}
