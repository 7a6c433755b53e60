/*
 * A bean of the profile-update fields plus a nested UserInfo from the bean package. The setters
 * store references as given, so the UserInfo set here is the caller's own object.
 */
package com.wellabex.android.http.model.request;

import com.wellabex.android.bean.UserInfo;

/**
 * Body of the profile update. sex: true = female.
 */
public class UserPostRequest extends BaseRequest {

	private String userid;
	private String nickname;
	private String headportrait;
	/**
	 * A primitive boolean, so it reads false, which means not female, unless it is set. Unlike the
	 * String fields it can never be absent.
	 */
	private boolean sex;
	private String birthdate;
	private String channel;
	private String platform;
	private String devicetokens;
	/**
	 * This is com.wellabex.android.bean.UserInfo, whereas UserUpdateRequest holds
	 * com.wellabex.android.entity.UserInfo. One cannot be set where the other is expected.
	 */
	private UserInfo userInfo;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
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
