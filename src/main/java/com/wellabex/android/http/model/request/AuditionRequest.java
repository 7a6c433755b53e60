/*
 * Fields of an audition request body, with plain getters and setters and no checks of its own.
 */
package com.wellabex.android.http.model.request;

public class AuditionRequest extends BaseRequest {

	/**
	 * upType starts at 0, so it is null only if set so; every other field stays null until its
	 * setter runs.
	 */
	private Integer upType = 0;
	private String userId;
	private String channelId;
	private String videoId;
	private String time;
	private Integer amount;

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

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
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

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
