/*
 * Holds one themed column: name, id, two image URLs, description, topic name, type, share URL and
 * a list of GroudInfo. Only part of it passes through a Parcel. The CREATOR rebuilds an instance
 * with the no-argument constructor and the setters, reading values in the order writeToParcel
 * writes them.
 */
package com.wellabex.android.model.motif;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * @desc 功能主题单
 */
public class ColumnInfo implements Parcelable {
	private String columnName; // 栏目名称
	private String columnId; // 栏目id
	private String columnImgUrl1; // 栏目zhu图片路径
	private String columnImgUrl2; // 栏目zhu图片路径 有可能为空 请用getColumnImgUrl2
	private String columnExplain; // 专题描述
	private String topicName;
	private Integer cType;

	public List<GroudInfo> getGroudInfoList() {
		return groudInfoList;
	}

	public void setGroudInfoList(List<GroudInfo> groudInfoList) {
		this.groudInfoList = groudInfoList;
	}

	private List<GroudInfo> groudInfoList;//赛区管理


	/**
	 * Starts empty rather than null, and stays empty on any instance rebuilt from a Parcel,
	 * because writeToParcel does not carry it.
	 */
	private String shareURL="";

	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}



	public Integer getcType() {
		return cType;
	}

	public void setcType(Integer cType) {
		this.cType = cType;
	}


	


	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getColumnId() {
		return columnId;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public String getColumnImgUrl1() {
		return columnImgUrl1;
	}
	public void setColumnImgUrl1(String columnImgUrl1) {
		this.columnImgUrl1 = columnImgUrl1;
	}
	/**
	 * Falls back to the first image URL when the second is null or empty, so a column with only
	 * url1 set returns url1 from both getters.
	 */
	public String getColumnImgUrl2() {
		return TextUtils.isEmpty(columnImgUrl2) ? columnImgUrl1 : columnImgUrl2;
	}
	public void setColumnImgUrl2(String columnImgUrl2) {
		this.columnImgUrl2 = columnImgUrl2;
	}
	public String getColumnExplain() {
		return columnExplain;
	}
	public void setColumnExplain(String columnExplain) {
		this.columnExplain = columnExplain;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.columnName);
		dest.writeString(this.columnId);
		dest.writeString(this.columnImgUrl1);
		dest.writeString(this.columnImgUrl2);
		dest.writeString(this.columnExplain);
		dest.writeString(this.topicName);
		// A null cType is written as 0, so it reads back as Integer 0, not null; a value of 3
		// round-trips as 3.
		dest.writeInt(cType==null?0:cType);
	}



	public static final Creator<ColumnInfo> CREATOR = new Creator<ColumnInfo>() {
		@Override
		public ColumnInfo createFromParcel(Parcel in) {
			ColumnInfo info=new ColumnInfo();
			info.setColumnName(in.readString());
			info.setColumnId(in.readString());
			info.setColumnImgUrl1(in.readString());
			info.setColumnImgUrl2(in.readString());
			info.setColumnExplain(in.readString());
			info.setTopicName(in.readString());
			info.setcType(in.readInt());
			return info;
		}

		@Override
		public ColumnInfo[] newArray(int size) {
			return new ColumnInfo[size];
		}
	};
}
