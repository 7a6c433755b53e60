/*
 * Holds one user profile: identity and session token, display fields, counts, level and rank
 * images, and the relation to the viewing user through isblacklist, focusStatus and mutualFocus.
 * It implements Serializable, so a whole profile can be put into an Intent or a Bundle, and every
 * field travels with it. It has plain accessors only, with no checks and no derived values.
 */
package com.wellabex.android.model;

import java.io.Serializable;

/**
 * A user as the /api/*.action screens read it. sex: 1 = female; focusStatus: the follow state.
 */
public class UserInfo implements Serializable {

	private String userid;
	private String token;
	/**
	 * userType is a String, unlike the numeric flags below, so compare it with equals.
	 */
	private String userType;
	private String nickname;
	private String headportrait;
	/**
	 * sex is an int here, while AdvertisementInfo keeps a boolean and CommentInfo an int named
	 * userSex.
	 */
	private int sex;
	private String nationality;
	private String city;
	private String mydescription;
	/**
	 * The three counts are primitive ints, so a missing count reads 0. They are stored values, not
	 * the sizes of any list held in this object.
	 */
	private int worksCount;
	private int fansCount;
	private int attentionCount;
	private String levelImage;
	private String rankImage;
	private String rankName;
	/**
	 * isblacklist is an int read through getIsblacklist, not a boolean; the class offers no
	 * boolean view of it.
	 */
	private int isblacklist;
	/**
	 * focusStatus and mutualFocus are set separately. Nothing here keeps them consistent, so a
	 * reader may find mutualFocus true whatever focusStatus holds.
	 */
	private int focusStatus;
	private boolean mutualFocus;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMydescription() {
		return mydescription;
	}

	public void setMydescription(String mydescription) {
		this.mydescription = mydescription;
	}

	public int getWorksCount() {
		return worksCount;
	}

	public void setWorksCount(int worksCount) {
		this.worksCount = worksCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public String getLevelImage() {
		return levelImage;
	}

	public void setLevelImage(String levelImage) {
		this.levelImage = levelImage;
	}

	public String getRankImage() {
		return rankImage;
	}

	public void setRankImage(String rankImage) {
		this.rankImage = rankImage;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public int getIsblacklist() {
		return isblacklist;
	}

	public void setIsblacklist(int isblacklist) {
		this.isblacklist = isblacklist;
	}

	public int getFocusStatus() {
		return focusStatus;
	}

	public void setFocusStatus(int focusStatus) {
		this.focusStatus = focusStatus;
	}

	public boolean isMutualFocus() {
		return mutualFocus;
	}

	public void setMutualFocus(boolean mutualFocus) {
		this.mutualFocus = mutualFocus;
	}
}
