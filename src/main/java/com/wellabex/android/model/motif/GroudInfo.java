/*
 * Holds one GroudInfo entry of id, name and memo, and carries it through a Parcel as three
 * strings.
 */
package com.wellabex.android.model.motif;

import android.os.Parcel;
import android.os.Parcelable;

public class GroudInfo implements Parcelable {

	private String groudID;
	private String groudName;
	private String memo;

	public GroudInfo() {
	}

	/**
	 * Reads the strings in the order writeToParcel writes them: id, then name, then memo. Changing
	 * the order on either side alone would swap the fields.
	 */
	protected GroudInfo(Parcel in) {
		groudID = in.readString();
		groudName = in.readString();
		memo = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groudID);
		dest.writeString(groudName);
		dest.writeString(memo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getGroudID() {
		return groudID;
	}

	public void setGroudID(String groudID) {
		this.groudID = groudID;
	}

	public String getGroudName() {
		return groudName;
	}

	public void setGroudName(String groudName) {
		this.groudName = groudName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}


	/**
	 * Used by Android to rebuild GroudInfo objects and arrays; each object is handed to the Parcel
	 * constructor.
	 */
	public static final Creator<GroudInfo> CREATOR = new Creator<GroudInfo>() {
		@Override
		public GroudInfo createFromParcel(Parcel in) {
			return new GroudInfo(in);
		}

		@Override
		public GroudInfo[] newArray(int size) {
			return new GroudInfo[size];
		}
	};

}
