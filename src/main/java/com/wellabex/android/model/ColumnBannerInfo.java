/*
 * Holds one banner: its id, a type kept as a string, a cover image URL and the VideoInfo it opens.
 * All four are set and read through plain accessors with no checks.
 */
package com.wellabex.android.model;

/**
 * A banner of a channel page: a cover that opens a video.
 */
public class ColumnBannerInfo {

	private String bannerId;
	private String bannerType;
	private String coverUrl;
	/**
	 * Held by reference and null until setVideoInfo is called, so readers must check it before
	 * reading video fields.
	 */
	private VideoInfo videoInfo;

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
}
