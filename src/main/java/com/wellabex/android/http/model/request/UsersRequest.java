/*
 * A plain paging bean. The setters store values unchanged and no field is validated, including
 * loadType.
 */
package com.wellabex.android.http.model.request;

/**
 * Paging request for a user's videos, follows and fans. loadType says which list the page is for.
 */
public class UsersRequest extends BaseRequest {

	/**
	 * Starts at 0 rather than null, so an unset request still holds 0.
	 */
	private Integer upType = 0;
	private String userId;
	/**
	 * A second user id, kept separate from userId; each is set on its own and stays null until
	 * then.
	 */
	private String toUserId;
	private String videoId;
	private String time;
	/**
	 * A primitive int, so it is 0 until setLoadType is called and can never be absent, unlike the
	 * boxed upType.
	 */
	private int loadType;

	public Integer getUpType() {
		return upType;
	}

	public void setUpType(Integer upType) {
		this.upType = upType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
}
