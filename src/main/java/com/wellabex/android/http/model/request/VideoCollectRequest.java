/*
 * One bean carries both userId and themeName for the two lists. Each setter stores its value
 * unchanged, and fields left unset stay null.
 */
package com.wellabex.android.http.model.request;

/**
 * Paging request for liked videos or for the videos of a theme.
 */
public class VideoCollectRequest extends BaseRequest {

	/**
	 * Starts at 0 rather than null, so an unset request still holds 0.
	 */
	private Integer upType = 0;
	private String userId;
	private String themeName;
	private String videoId;
	private String time;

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

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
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
}
