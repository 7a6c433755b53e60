/*
 * Serializable title record; besides its range it can carry a UserLevel and a Users, and Users
 * holds a UserTitle in turn, so the object graph can loop back on itself.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A rank title that covers the levels minlv..maxlv.
 */
public class UserTitle implements Serializable {

	private String titlename;
	private String titleimg;
	private int minlv;
	private int maxlv;
	private UserLevel userLevel;
	/**
	 * When Users.writeToParcel writes this title with writeSerializable, this nested Users goes
	 * out through default Java serialization, not through its Parcelable form.
	 */
	private Users users;

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

	public String getTitleimg() {
		return titleimg;
	}

	public void setTitleimg(String titleimg) {
		this.titleimg = titleimg;
	}

	public int getMinlv() {
		return minlv;
	}

	public void setMinlv(int minlv) {
		this.minlv = minlv;
	}

	public int getMaxlv() {
		return maxlv;
	}

	public void setMaxlv(int maxlv) {
		this.maxlv = maxlv;
	}

	public UserLevel getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(UserLevel userLevel) {
		this.userLevel = userLevel;
	}

	public Users getUsers() {
		return users;
	}

	public void setUsers(Users users) {
		this.users = users;
	}
}
