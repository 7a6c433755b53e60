/*
 * Holds one theme's display data and makes it Parcelable so it can be passed as an Intent extra.
 * writeToParcel writes seven strings and then one int. CREATOR reads them back in exactly that
 * order, so adding or moving a field means changing both sides the same way.
 */
package com.wellabex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeInfo implements Parcelable {
    String type;
    String themeId;
    String subtitle;
    String imageUrl;
    String description;
    String joinUrl;
    /**
     * name is written to the parcel, so a ThemeInfo passed through an Intent keeps its name.
     */
    private String name;
    int sortIndex;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getJoinUrl() {
		return joinUrl;
	}

	public void setJoinUrl(String joinUrl) {
		this.joinUrl = joinUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		// This order is the parcel layout. createThemeInfo reads in the same sequence, so
		// reordering or inserting a field on one side shifts every later value into the wrong
		// field.
		parcel.writeString(type);
		parcel.writeString(themeId);
		parcel.writeString(subtitle);
		parcel.writeString(imageUrl);
		parcel.writeString(description);
		parcel.writeString(joinUrl);
		parcel.writeString(name);
		parcel.writeInt(sortIndex);
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild a ThemeInfo from a parcel;
	 * both overrides delegate to the helpers below.
	 */
	public static final Creator<ThemeInfo> CREATOR = new Creator<ThemeInfo>() {
		@Override
		public ThemeInfo createFromParcel(Parcel parcel) {
			return createThemeInfo(parcel);
		}

		@Override
		public ThemeInfo[] newArray(int size) {
			return newThemeInfoArray(size);
		}

		public ThemeInfo createThemeInfo(Parcel parcel) {
			// Fields are assigned directly rather than through setters; the nested creator can
			// reach the private name field this way.
			ThemeInfo videoInfo = new ThemeInfo();
			videoInfo.type = parcel.readString();
			videoInfo.themeId = parcel.readString();
			videoInfo.subtitle = parcel.readString();
			videoInfo.imageUrl = parcel.readString();
			videoInfo.description = parcel.readString();
			videoInfo.joinUrl = parcel.readString();
			videoInfo.name = parcel.readString();
			videoInfo.sortIndex = parcel.readInt();
			return videoInfo;
		}

		public ThemeInfo[] newThemeInfoArray(int size) {
			// The array comes back holding only nulls, as Parcel expects when it reads typed
			// arrays.
			return new ThemeInfo[size];
		}
	};
}
