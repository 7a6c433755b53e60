/*
 * Serializable script record with plain accessors; it nests a Users, so serializing a script also
 * serializes that user along with any UserInfo, UserLevel and UserTitle it holds.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

public class VideoScript implements Serializable {

	private String id;
	private String scriptname;
	private String scriptcontent;
	private String jpgurl;
	/**
	 * Kept as a String, as in Video, so no time format is checked here.
	 */
	private String onofftime;
	/**
	 * A primitive counter that reads 0 when never set.
	 */
	private int downloadcount;
	private Users users;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScriptname() {
		return scriptname;
	}

	public void setScriptname(String scriptname) {
		this.scriptname = scriptname;
	}

	public String getScriptcontent() {
		return scriptcontent;
	}

	public void setScriptcontent(String scriptcontent) {
		this.scriptcontent = scriptcontent;
	}

	public String getJpgurl() {
		return jpgurl;
	}

	public void setJpgurl(String jpgurl) {
		this.jpgurl = jpgurl;
	}

	public String getOnofftime() {
		return onofftime;
	}

	public void setOnofftime(String onofftime) {
		this.onofftime = onofftime;
	}

	public int getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(int downloadcount) {
		this.downloadcount = downloadcount;
	}

	public Users getUsers() {
		return users;
	}

	public void setUsers(Users users) {
		this.users = users;
	}
}
