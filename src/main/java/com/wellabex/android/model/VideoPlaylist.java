package com.wellabex.android.model;

import java.util.List;

/**
 * A titled group of local videos (e.g. the materials of one day).
 */
public class VideoPlaylist {

	private String title;
	private List<VideoInfo> videos;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	/**
	 * The list reference is stored as given and is null until set.
	 */
	public void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}
}
