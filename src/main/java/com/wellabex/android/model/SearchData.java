/*
 * Carries the two result lists of a search, users and videos. Each is null until it is set and is
 * returned as stored.
 */
package com.wellabex.android.model;

import java.util.List;

public class SearchData {

	private List<UserInfo> users;
	private List<VideoInfo> videos;

	public List<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}
}
