package com.wellabex.android.model;

import java.util.List;

/**
 * A notice: its lines of text and the video it is about.
 */
public class Notice {

	/**
	 * Each string is one line; the list is null until set.
	 */
	private List<String> contents;
	private VideoInfo videoInfo;

	public List<String> getContents() {
		return contents;
	}

	public void setContents(List<String> contents) {
		this.contents = contents;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
}
