/*
 * Serializable column record whose groudInfoList nests VideoGroup entries, each holding theme and
 * sort lists, which forms a tree of column, groups, then themes and sorts. The list is stored and
 * returned by reference, so changes made through the getter's result show up in this column.
 */
package com.wellabex.android.entity;

import java.io.Serializable;
import java.util.List;

public class VideoColumn implements Serializable {

	private String columnid;
	private String columnname;
	private String columndesc;
	private String firstcover;
	private String secondcover;
	private String shareurl;
	private String themename;
	/**
	 * A boxed Integer that may be null; unboxing it, for example in a comparison with an int,
	 * throws NullPointerException.
	 */
	private Integer isactive;
	/**
	 * For a column to serialize, this list and each group in it must be Serializable, for example
	 * an ArrayList.
	 */
	private List<VideoGroup> groudInfoList;

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public String getColumnname() {
		return columnname;
	}

	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}

	public String getColumndesc() {
		return columndesc;
	}

	public void setColumndesc(String columndesc) {
		this.columndesc = columndesc;
	}

	public String getFirstcover() {
		return firstcover;
	}

	public void setFirstcover(String firstcover) {
		this.firstcover = firstcover;
	}

	public String getSecondcover() {
		return secondcover;
	}

	public void setSecondcover(String secondcover) {
		this.secondcover = secondcover;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getThemename() {
		return themename;
	}

	public void setThemename(String themename) {
		this.themename = themename;
	}

	public Integer getIsactive() {
		return isactive;
	}

	public void setIsactive(Integer isactive) {
		this.isactive = isactive;
	}

	public List<VideoGroup> getGroudInfoList() {
		return groudInfoList;
	}

	public void setGroudInfoList(List<VideoGroup> groudInfoList) {
		this.groudInfoList = groudInfoList;
	}
}
