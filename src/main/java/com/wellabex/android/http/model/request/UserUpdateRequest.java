/*
 * A single bean for both profile completion and the user nested in a third-party login. Every
 * setter stores its value unchanged, and any field left unset stays null, except sex.
 */
package com.wellabex.android.http.model.request;

import com.wellabex.android.entity.UserInfo;

/**
 * Body of /users/perfectInfo, and the users part of a third-party login. sex: true = female.
 */
public class UserUpdateRequest extends BaseRequest {

	private String userid;
	private String cellphonenumber;
	/**
	 * Stored exactly as given; nothing here encrypts or checks it.
	 */
	private String password;
	private String nickname;
	private String headportrait;
	/**
	 * A primitive boolean, so an unset request says false, which means not female. There is no
	 * absent state.
	 */
	private boolean sex;
	private String channel;
	private String platform;
	private String devicetokens;
	/**
	 * This UserInfo is the entity package type, not the bean package type used by UserPostRequest.
	 * Values move between the two only by an explicit conversion.
	 */
	private UserInfo userInfo;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCellphonenumber() {
		return cellphonenumber;
	}

	public void setCellphonenumber(String cellphonenumber) {
		this.cellphonenumber = cellphonenumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public boolean getSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDevicetokens() {
		return devicetokens;
	}

	public void setDevicetokens(String devicetokens) {
		this.devicetokens = devicetokens;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
