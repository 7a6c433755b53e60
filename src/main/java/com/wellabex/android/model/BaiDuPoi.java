/*
 * Carries one picked place: two address strings plus latitude and longitude. It implements
 * Parcelable, so it can be put into an Intent or a Bundle. writeToParcel and
 * CREATOR.createFromParcel must handle the four fields in the same order: the two strings first,
 * then latitude, then longitude.
 */
package com.wellabex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked from a Baidu POI search: address (one), name (two) and position.
 */
public class BaiDuPoi implements Parcelable {

	private String currOneAddress;
	private String currTwoAddress;
	private double latitude;
	private double longitude;

	public String getCurrOneAddress() {
		return currOneAddress;
	}

	public void setCurrOneAddress(String currOneAddress) {
		this.currOneAddress = currOneAddress;
	}

	public String getCurrTwoAddress() {
		return currTwoAddress;
	}

	public void setCurrTwoAddress(String currTwoAddress) {
		this.currTwoAddress = currTwoAddress;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format. A new field must be written and read at the same
		// position in both methods, or every later value is read into the wrong field.
		dest.writeString(currOneAddress);
		dest.writeString(currTwoAddress);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Parcelable.Creator<BaiDuPoi> CREATOR = new Parcelable.Creator<BaiDuPoi>() {
		@Override
		public BaiDuPoi createFromParcel(Parcel in) {
			// Builds the object with the no-argument constructor and fills it by direct field
			// access, in exactly the order writeToParcel wrote the fields.
			BaiDuPoi poi = new BaiDuPoi();
			poi.currOneAddress = in.readString();
			poi.currTwoAddress = in.readString();
			poi.latitude = in.readDouble();
			poi.longitude = in.readDouble();
			return poi;
		}

		@Override
		public BaiDuPoi[] newArray(int size) {
			return new BaiDuPoi[size];
		}
	};
}
