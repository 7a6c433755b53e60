/*
 * Holds the fields of one drawn sample video as plain strings, each with a getter and setter; no
 * method checks or converts a value, so a field that is never set stays null.
 */
package com.wellabex.android.domain;

/**
 * The sample video that a shake of the script game draws ("videoRandom" of its answer); the time
 * length is in seconds, as text.
 */
public class RandomVideoInfo {
	private String cateid;
	private String description;
	private String uploadTime;
	private String userId;
	private String videoId;
	private String videoMp4;
	private String pictureJpg;
	/**
	 * Text rather than a number, so a caller needing arithmetic must parse it and handle a null or
	 * malformed value itself.
	 */
	private String timeLength;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoMp4() {
		return videoMp4;
	}

	public void setVideoMp4(String videoMp4) {
		this.videoMp4 = videoMp4;
	}

	public String getPictureJpg() {
		return pictureJpg;
	}

	public void setPictureJpg(String pictureJpg) {
		this.pictureJpg = pictureJpg;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
}
