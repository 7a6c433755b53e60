/*
 * Groups one Users record with lists of followed users, fans and that user's videos in a
 * Serializable object, each with a getter and a setter.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;

import java.io.Serializable;
import java.util.List;

public class UserHomeObject implements Serializable {
	/**
	 * The field shares its type's name, so in expressions Users means this field. It and all three
	 * lists start null, and each getter returns null until its setter runs.
	 */
	private Users Users;
	private List<Users> FocusUserData;
	private List<Users> FansUserData;
	private List<Video> UserVideoData;

	public Users getUsers() {
		return Users;
	}

	public void setUsers(Users users) {
		Users = users;
	}

	public List<Users> getFocusUserData() {
		return FocusUserData;
	}

	public void setFocusUserData(List<Users> focusUserData) {
		FocusUserData = focusUserData;
	}

	public List<Users> getFansUserData() {
		return FansUserData;
	}

	public void setFansUserData(List<Users> fansUserData) {
		FansUserData = fansUserData;
	}

	public List<Video> getUserVideoData() {
		return UserVideoData;
	}

	public void setUserVideoData(List<Video> userVideoData) {
		UserVideoData = userVideoData;
	}

	

}
