/*
 * Serializable profile record with plain accessors; it nests inside Users and is written into a
 * Parcel through writeSerializable whenever a Users is parcelled, so its set of fields shapes that
 * part of the parcel's bytes.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * The profile part of a user (Users.userInfo) and of the update requests.
 */
public class UserInfo implements Serializable {

	private String city;
	private String contact;
	private String emailaddress;
	/**
	 * A separate copy of the owner's id; setting it here does not change Users.userid, nor the
	 * other way round.
	 */
	private String userid;
	private String mydescription;
	private String nationality;
	/**
	 * fans, focus and videos are primitive counters that read 0 when never set, which cannot be
	 * told apart from a real zero.
	 */
	private int fans;
	private int focus;
	private int videos;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getEmailaddress() {
		return emailaddress;
	}

	public void setEmailaddress(String emailaddress) {
		this.emailaddress = emailaddress;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMydescription() {
		return mydescription;
	}

	public void setMydescription(String mydescription) {
		this.mydescription = mydescription;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getFocus() {
		return focus;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public int getVideos() {
		return videos;
	}

	public void setVideos(int videos) {
		this.videos = videos;
	}
}
