/*
 * Holds one comment on a video: who posted it, its text, when it was posted, and, in the
 * to-prefixed fields, the comment and user it answers. It has plain accessors only. The
 * to-prefixed fields, usertype, commentType and voiceLength are each set on their own, and nothing
 * here keeps them consistent with one another.
 */
package com.wellabex.android.model;

/**
 * A comment of the /api/*.action player. usertype "10" marks a reply, "0" a comment;
 * commentType true marks a voice comment whose length is voiceLength seconds.
 */
public class CommentInfo {

	private String videoid;
	private String commentid;
	private String content;
	private String userid;
	private String nickname;
	private String headportrait;
	/**
	 * tocommentid, tonickname and toheadportrait are independent strings. Each stays null unless
	 * its setter is called, whatever usertype says.
	 */
	private String tocommentid;
	private String tonickname;
	private String toheadportrait;
	/**
	 * postdatetime is kept as the raw string it was set with; nothing here parses it or orders
	 * comments by it.
	 */
	private String postdatetime;
	/**
	 * usertype is a String, so compare it with equals; == would compare references and can fail
	 * for equal text.
	 */
	private String usertype;
	/**
	 * userSex is an int, while AdvertisementInfo keeps sex as a boolean.
	 */
	private int userSex;
	/**
	 * commentType is a boolean read through isCommentType. voiceLength is a separate int and keeps
	 * whatever was last set, 0 by default, even when commentType is false.
	 */
	private boolean commentType;
	private int voiceLength;

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	public String getTocommentid() {
		return tocommentid;
	}

	public void setTocommentid(String tocommentid) {
		this.tocommentid = tocommentid;
	}

	public String getTonickname() {
		return tonickname;
	}

	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}

	public String getToheadportrait() {
		return toheadportrait;
	}

	public void setToheadportrait(String toheadportrait) {
		this.toheadportrait = toheadportrait;
	}

	public String getPostdatetime() {
		return postdatetime;
	}

	public void setPostdatetime(String postdatetime) {
		this.postdatetime = postdatetime;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public boolean isCommentType() {
		return commentType;
	}

	public void setCommentType(boolean commentType) {
		this.commentType = commentType;
	}

	public int getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(int voiceLength) {
		this.voiceLength = voiceLength;
	}
}
