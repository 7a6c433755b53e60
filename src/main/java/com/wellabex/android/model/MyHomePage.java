/*
 * Bundles what one profile page shows: the user, two lists of other users and the user's videos.
 * All four are plain references set through setters. Each starts as null and is returned as
 * stored, so check for null before iterating.
 */
package com.wellabex.android.model;

import java.util.List;

public class MyHomePage {

	private UserInfo userInfo;
	private List<UserInfo> focusUsers;
	private List<UserInfo> fansUsers;
	private List<VideoInfo> videos;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<UserInfo> getFocusUsers() {
		return focusUsers;
	}

	public void setFocusUsers(List<UserInfo> focusUsers) {
		this.focusUsers = focusUsers;
	}

	public List<UserInfo> getFansUsers() {
		return fansUsers;
	}

	public void setFansUsers(List<UserInfo> fansUsers) {
		this.fansUsers = fansUsers;
	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}
}
