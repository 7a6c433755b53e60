/*
 * Serializable video record with plain accessors, an overloaded onmstime setter that stores a
 * number as its decimal string, and identity by videoid. equals and hashCode use videoid only, so
 * two Video objects with the same id but different counts or flags count as the same entry in
 * lists and sets.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A video as the server lists it. isvr picks the player (1 VR, 2 HP, 3 live, others normal); -1
 * marks an entry built from a script.
 */
public class Video implements Serializable {

	/**
	 * The only key for equals and hashCode; changing it while the Video sits in a HashSet or is
	 * used as a HashMap key leaves the entry under its old hash.
	 */
	private String videoid;
	private String videotitle;
	private String description;
	private String picturejpg;
	private String videomp4;
	private String soundmp3;
	private String scriptid;
	/**
	 * userid and users are set separately; nothing here keeps users.getUserid() equal to userid.
	 */
	private String userid;
	/**
	 * The counters are primitive ints and read 0 when never set.
	 */
	private int comments;
	private int favorites;
	private int views;
	private int templets;
	private int votes;
	private int elitetype;
	/**
	 * Reads 0 when unset, which falls into the class note's normal-player case.
	 */
	private int isvr;
	private boolean isfavor;
	private String onofftime;
	private String onmstime;
	/**
	 * Boxed Long, so a missing upload time stays null; unboxing it without a check throws.
	 */
	private Long uploadtime;
	private Users users;

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideotitle() {
		return videotitle;
	}

	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicturejpg() {
		return picturejpg;
	}

	public void setPicturejpg(String picturejpg) {
		this.picturejpg = picturejpg;
	}

	public String getVideomp4() {
		return videomp4;
	}

	public void setVideomp4(String videomp4) {
		this.videomp4 = videomp4;
	}

	public String getSoundmp3() {
		return soundmp3;
	}

	public void setSoundmp3(String soundmp3) {
		this.soundmp3 = soundmp3;
	}

	public String getScriptid() {
		return scriptid;
	}

	public void setScriptid(String scriptid) {
		this.scriptid = scriptid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getFavorites() {
		return favorites;
	}

	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getTemplets() {
		return templets;
	}

	public void setTemplets(int templets) {
		this.templets = templets;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public int getElitetype() {
		return elitetype;
	}

	public void setElitetype(int elitetype) {
		this.elitetype = elitetype;
	}

	public int getIsvr() {
		return isvr;
	}

	public void setIsvr(int isvr) {
		this.isvr = isvr;
	}

	public boolean isfavor() {
		return isfavor;
	}

	public void setIsfavor(boolean isfavor) {
		this.isfavor = isfavor;
	}

	public String getOnofftime() {
		return onofftime;
	}

	public void setOnofftime(String onofftime) {
		this.onofftime = onofftime;
	}

	public String getOnmstime() {
		return onmstime;
	}

	public void setOnmstime(String onmstime) {
		this.onmstime = onmstime;
	}

	public Long getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(Long uploadtime) {
		this.uploadtime = uploadtime;
	}

	public Users getUsers() {
		return users;
	}

	public void setUsers(Users users) {
		this.users = users;
	}

	/**
	 * Overload that stores the long as its decimal string, for example 90500L becomes "90500"; the
	 * String setter of the same name stores its argument unchanged.
	 */
	public void setOnmstime(long onmstime) {
		this.onmstime = String.valueOf(onmstime);
	}

	/**
	 * Two entries stand for the same video when their videoids match (the lists skip a page's
	 * videos they already hold).
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Video)) {
			return false;
		}
		Video other = (Video) o;
		// A Video with a null videoid equals only itself, so two separate instances without an id
		// are never equal and a list that skips duplicates keeps both.
		return videoid != null && videoid.equals(other.videoid);
	}

	@Override
	public int hashCode() {
		// The hash follows the same field as equals, so HashSet and HashMap lookups agree with it;
		// a null id hashes to 0.
		return videoid == null ? 0 : videoid.hashCode();
	}
}
