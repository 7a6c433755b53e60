/*
 * Serializable group holding two lists, themes and sorts, both kept by reference and null when
 * never set.
 */
package com.wellabex.android.entity;

import java.io.Serializable;
import java.util.List;

public class VideoGroup implements Serializable {

	private String groupid;
	private String groupname;
	/**
	 * Both lists must be Serializable implementations for the group, and any VideoColumn holding
	 * it, to serialize.
	 */
	private List<VideoTheme> themeList;
	private List<VideoSort> videoSortData;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<VideoTheme> getThemeList() {
		return themeList;
	}

	public void setThemeList(List<VideoTheme> themeList) {
		this.themeList = themeList;
	}

	public List<VideoSort> getVideoSortData() {
		return videoSortData;
	}

	public void setVideoSortData(List<VideoSort> videoSortData) {
		this.videoSortData = videoSortData;
	}
}
