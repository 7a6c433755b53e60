/*
 * User record that travels three ways: Java serialization, Parcelable in Intents, and equality by
 * userid. writeToParcel and CREATOR.createFromParcel must stay in step: six strings, four ints
 * (sex and vip as 0/1, usertype, attentionstate), two strings, two ints, then the three nested
 * Serializable objects. equals and hashCode both use userid only, so collections treat two entries
 * with the same id as one user even when their other fields differ.
 */
package com.wellabex.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user as the server sends it (also kept as fastjson in the prefs by UserStore, and passed in
 * Intents as a Parcelable list).
 * attentionstate: 1 = mutual follow, 2 = followed, 3 = follows me only, 4 = not followed.
 */
public class Users implements Serializable, Parcelable {

	private String userid;
	private String token;
	private String nickname;
	private String headportrait;
	private String cellphonenumber;
	private String channel;
	/** true = female */
	private boolean sex;
	private boolean vip;
	private int usertype;
	private int attentionstate;
	private String attentiontime;
	private String regdate;
	private boolean isblack;
	private int growth;
	private UserInfo userInfo;
	private UserLevel userLevel;
	private UserTitle userTitle;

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

	public String getCellphonenumber() {
		return cellphonenumber;
	}

	public void setCellphonenumber(String cellphonenumber) {
		this.cellphonenumber = cellphonenumber;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean getSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public int getAttentionstate() {
		return attentionstate;
	}

	public void setAttentionstate(int attentionstate) {
		this.attentionstate = attentionstate;
	}

	public String getAttentiontime() {
		return attentiontime;
	}

	public void setAttentiontime(String attentiontime) {
		this.attentiontime = attentiontime;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public boolean getIsblack() {
		return isblack;
	}

	public void setIsblack(boolean isblack) {
		this.isblack = isblack;
	}

	public int getGrowth() {
		return growth;
	}

	public void setGrowth(int growth) {
		this.growth = growth;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserLevel getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(UserLevel userLevel) {
		this.userLevel = userLevel;
	}

	public UserTitle getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(UserTitle userTitle) {
		this.userTitle = userTitle;
	}

	/**
	 * Whether the current user follows this one (states 1 and 2).
	 */
	public boolean checkFocus() {
		// States 3 and 4, and 0 when unset, all give false; for example a user with attentionstate
		// 3 follows me, yet checkFocus() returns false.
		return attentionstate == 1 || attentionstate == 2;
	}

	/**
	 * Two entries stand for the same user when their userids match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also rejects null, so equals(null) is false.
		if (!(o instanceof Users)) {
			return false;
		}
		Users other = (Users) o;
		// A null userid never matches, not even another Users whose userid is also null; only the
		// very same instance, caught above, equals itself.
		return userid != null && userid.equals(other.userid);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals, since two equal entries
		// either share a non-null userid or are one instance.
		return userid == null ? 0 : userid.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format: every read in createFromParcel must follow this
		// sequence, and a field added to only one of the two methods shifts every later read.
		dest.writeString(userid);
		dest.writeString(token);
		dest.writeString(nickname);
		dest.writeString(headportrait);
		dest.writeString(cellphonenumber);
		dest.writeString(channel);
		// Booleans go out as ints 1 or 0 and come back through != 0, so any non-zero int reads as
		// true.
		dest.writeInt(sex ? 1 : 0);
		dest.writeInt(vip ? 1 : 0);
		dest.writeInt(usertype);
		dest.writeInt(attentionstate);
		dest.writeString(attentiontime);
		dest.writeString(regdate);
		dest.writeInt(isblack ? 1 : 0);
		dest.writeInt(growth);
		// The nested objects use Java serialization inside the parcel; each may be null and comes
		// back as null.
		dest.writeSerializable(userInfo);
		dest.writeSerializable(userLevel);
		dest.writeSerializable(userTitle);
	}

	public static final Parcelable.Creator<Users> CREATOR = new Parcelable.Creator<Users>() {
		@Override
		public Users createFromParcel(Parcel in) {
			// Fields are set directly, bypassing the setters, in exactly the order writeToParcel
			// wrote them.
			Users user = new Users();
			user.userid = in.readString();
			user.token = in.readString();
			user.nickname = in.readString();
			user.headportrait = in.readString();
			user.cellphonenumber = in.readString();
			user.channel = in.readString();
			user.sex = in.readInt() != 0;
			user.vip = in.readInt() != 0;
			user.usertype = in.readInt();
			user.attentionstate = in.readInt();
			user.attentiontime = in.readString();
			user.regdate = in.readString();
			user.isblack = in.readInt() != 0;
			user.growth = in.readInt();
			// The casts assume the writer put these exact types at these positions; a mismatch
			// throws ClassCastException.
			user.userInfo = (UserInfo) in.readSerializable();
			user.userLevel = (UserLevel) in.readSerializable();
			user.userTitle = (UserTitle) in.readSerializable();
			return user;
		}

		@Override
		public Users[] newArray(int size) {
			// Only allocates the array; its slots start null.
			return new Users[size];
		}
	};
}
