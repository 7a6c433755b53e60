/*
 * Holds one motif entry of id, name, mode and an int named motifAsc, and carries it through a
 * Parcel. writeToParcel writes the two strings and then the two ints. The CREATOR reads them back
 * in the same order into a fresh instance through the setters.
 */
package com.wellabex.android.model.motif;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动机管理列表信息
 */
public class MotifInfo implements Parcelable {
	private String motifID;  //动机编码
	private String motifName; //动机名称
	private int motifMode;//模式
	private int motifAsc;
	public String getMotifID() {
		return motifID;
	}
	public void setMotifID(String motifID) {
		this.motifID = motifID;
	}
	public String getMotifName() {
		return motifName;
	}
	public void setMotifName(String motifName) {
		this.motifName = motifName;
	}
	public int getMotifAsc() {
		return motifAsc;
	}
	public void setMotifAsc(int motifAsc) {
		this.motifAsc = motifAsc;
	}


	public int getMotifMode() {
		return motifMode;
	}
	public void setMotifMode(int motifMode) {
		this.motifMode = motifMode;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.motifID);
		dest.writeString(this.motifName);
		dest.writeInt(this.motifMode);
		dest.writeInt(this.motifAsc);
	}
	/**
	 * Mode is read before motifAsc because that is the write order; both are plain ints, so
	 * swapping the two reads would give wrong values without any type error.
	 */
	public static final Creator<MotifInfo> CREATOR = new Creator<MotifInfo>() {
		@Override
		public MotifInfo createFromParcel(Parcel in) {
			MotifInfo info=new MotifInfo();
			info.setMotifID(in.readString());
			info.setMotifName(in.readString());
			info.setMotifMode(in.readInt());
			info.setMotifAsc(in.readInt());
			return info;
		}

		@Override
		public MotifInfo[] newArray(int size) {
			return new MotifInfo[size];
		}
	};

}
