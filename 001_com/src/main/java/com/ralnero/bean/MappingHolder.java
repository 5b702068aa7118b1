/*
 * Parcelable record tying a player ID to a uuid, stat URL, episode flag and raw JSON string.
 * writeToParcel and the Parcel constructor use the same field order, and CREATOR hands parcels to
 * MappingHolderCreator.
 */
package com.ralnero.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MappingHolder implements Parcelable {

	private int playerId;
	private String uuid;
	private String statUrl;
	private boolean hasEpisodes;
	private String json;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setStatUrl(String statUrl) {
		this.statUrl = statUrl;
	}

	public String getStatUrl() {
		return statUrl;
	}

	public boolean hasEpisodes() {
		return hasEpisodes;
	}

	public void setHasEpisodes(boolean hasEpisodes) {
		this.hasEpisodes = hasEpisodes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(playerId);
		dest.writeString(uuid);
		dest.writeString(statUrl);
		// The flag is stored as one byte, 1 for true and 0 for false. The constructor reads any
		// nonzero byte back as true.
		dest.writeByte(hasEpisodes ? (byte) 1 : (byte) 0);
		dest.writeString(json);
	}

	/**
	 * Empty constructor for building instances in code; fields keep their defaults until the
	 * setters run.
	 */
	public MappingHolder() {}

	protected MappingHolder(Parcel in) {
		this.playerId = in.readInt();
		this.uuid = in.readString();
		this.statUrl = in.readString();
		this.hasEpisodes = in.readByte() != 0;
		this.json = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new MappingHolderCreator();
}
