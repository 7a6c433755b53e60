/*
 * Holds search results as two lists of Users and two lists of Video in a Serializable object, each
 * with a getter and a setter.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchObject implements Serializable {
	/**
	 * All four lists start empty and are kept separately; nothing in this class links NickName to
	 * UserList or VideoTitle to VideoList. Getters return the held lists themselves.
	 */
	private List<Users> NickName = new ArrayList<>();
	private List<Video> VideoTitle = new ArrayList<>();
	private List<Users> UserList = new ArrayList<>();
	private List<Video> VideoList = new ArrayList<>();
	public List<Users> getNickName() {
		return NickName;
	}

	public void setNickName(List<Users> nickName) {
		NickName = nickName;
	}

	public List<Video> getVideoTitle() {
		return VideoTitle;
	}

	public void setVideoTitle(List<Video> videoTitle) {
		VideoTitle = videoTitle;
	}

	public List<Users> getUserList() {
		return UserList;
	}
	public void setUserList(List<Users> userList) {
		UserList = userList;
	}
	public List<Video> getVideoList() {
		return VideoList;
	}

	public void setVideoList(List<Video> videoList) {
		VideoList = videoList;
	}

	

}
