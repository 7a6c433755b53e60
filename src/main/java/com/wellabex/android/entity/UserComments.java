/*
 * Serializable record of one comment with plain accessors; besides the bare ids (videoid, userid,
 * tocommentid) it can carry resolved objects: users, toUsers and the video. Read content and
 * seconds together with isvoice, since the same content field holds either text or an audio URL.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A comment on a video; a voice comment keeps its audio URL in content and its length in seconds.
 */
public class UserComments implements Serializable {

	private String commentid;
	private String videoid;
	private String userid;
	private String tocommentid;
	private String content;
	private boolean isvoice;
	/**
	 * A float, so fractional lengths such as 2.5 seconds survive; it reads 0 when never set.
	 */
	private float seconds;
	private int state;
	/**
	 * Boxed Long, so a missing post time stays null rather than 0.
	 */
	private Long postdatetime;
	private Users users;
	private Users toUsers;
	private Video video;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTocommentid() {
		return tocommentid;
	}

	public void setTocommentid(String tocommentid) {
		this.tocommentid = tocommentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The getter is named getIsvoice rather than isIsvoice, so bean-style mappers see the property
	 * as isvoice.
	 */
	public boolean getIsvoice() {
		return isvoice;
	}

	public void setIsvoice(boolean isvoice) {
		this.isvoice = isvoice;
	}

	public float getSeconds() {
		return seconds;
	}

	public void setSeconds(float seconds) {
		this.seconds = seconds;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Long getPostdatetime() {
		return postdatetime;
	}

	public void setPostdatetime(Long postdatetime) {
		this.postdatetime = postdatetime;
	}

	public Users getUsers() {
		return users;
	}

	public void setUsers(Users users) {
		this.users = users;
	}

	public Users getToUsers() {
		return toUsers;
	}

	public void setToUsers(Users toUsers) {
		this.toUsers = toUsers;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
