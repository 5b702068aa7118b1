/*
 * Parcelable record for one item: numeric id and catalog, title, thumbnail and background URLs, a
 * raw JSON string and a list of MappingHolder entries. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR, through ItemMappingBeanCreator, is how
 * Android rebuilds the object.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemMappingBean implements Parcelable {

	private int id;
	private String json;
	private String title;
	private String thumbnail;
	private int catalog;
	private String backgroundUrl;
	private List mappings;

	public ItemMappingBean() {
		// Starts with an empty list, so getMappings is non-null unless setMappings was given null.
		mappings = new ArrayList();
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setCatalog(int catalog) {
		this.catalog = catalog;
	}

	public int getCatalog() {
		return catalog;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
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
		// The order here (id, catalog, title, thumbnail, backgroundUrl, mappings, json) must match
		// the Parcel constructor exactly. A new field has to go in the same position in both.
		dest.writeInt(id);
		dest.writeInt(catalog);
		dest.writeString(title);
		dest.writeString(thumbnail);
		dest.writeString(backgroundUrl);
		dest.writeList(mappings);
		dest.writeString(json);
	}

	public static final Parcelable.Creator CREATOR = new ItemMappingBeanCreator();

	protected ItemMappingBean(Parcel in) {
		this.id = in.readInt();
		this.catalog = in.readInt();
		this.title = in.readString();
		this.thumbnail = in.readString();
		this.backgroundUrl = in.readString();
		// Elements are read with MappingHolder's class loader and cast one by one. A null list
		// stays null, and an element that is not a MappingHolder throws ClassCastException.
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
		this.json = in.readString();
	}

}
