/*
 * Describes one theme: a filter id and display name, local and online paths for the filter and the
 * cover, a music id and local music path, plus a title, a date and an enabled flag. Several
 * getters are renamed views of the same fields: getName and getFilterDisplayName, getUrl and
 * getMusicLocalPath, getLocalCoverPath and getCoverLocalPath, and getCoverUrl and
 * getCoverOnlinePath each read one field, and getDescription returns filterId. isDownloaded is the
 * only method that touches the file system.
 */
package com.wellabex.android.model;

import java.io.File;
import java.io.Serializable;

/**
 * A theme (table kp_mv): its filter, music and cover files. In the theme list the theme id is
 * read as the description and the music file as the url.
 */
public class VideoDetail implements Serializable {

	private String filterId;
	private String filterDisplayName;
	private String filterLocalPath;
	private String filterOnlinePath;
	private String musicId;
	private String musicLocalPath;
	private String coverLocalPath;
	private String coverOnlinePath;
	private String title;
	private String date;
	/**
	 * enabled is not set by either constructor and starts false, as title and date start null.
	 */
	private boolean enabled;

	public VideoDetail() {
	}

	/**
	 * Sets the eight id and path fields in the order of the parameters. Two adjacent strings
	 * passed in swapped order would be stored without any error.
	 */
	public VideoDetail(String filterId, String filterDisplayName, String filterLocalPath,
			String filterOnlinePath, String musicId, String musicLocalPath, String coverLocalPath,
			String coverOnlinePath) {
		this.filterId = filterId;
		this.filterDisplayName = filterDisplayName;
		this.filterLocalPath = filterLocalPath;
		this.filterOnlinePath = filterOnlinePath;
		this.musicId = musicId;
		this.musicLocalPath = musicLocalPath;
		this.coverLocalPath = coverLocalPath;
		this.coverOnlinePath = coverOnlinePath;
	}

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	/**
	 * getName and setName use filterDisplayName, the same field as getFilterDisplayName and
	 * setFilterDisplayName, so each pair sees the other's writes.
	 */
	public String getName() {
		return filterDisplayName;
	}

	public void setName(String filterDisplayName) {
		this.filterDisplayName = filterDisplayName;
	}

	public String getFilterLocalPath() {
		return filterLocalPath;
	}

	public void setFilterLocalPath(String filterLocalPath) {
		this.filterLocalPath = filterLocalPath;
	}

	public String getFilterOnlinePath() {
		return filterOnlinePath;
	}

	public void setFilterOnlinePath(String filterOnlinePath) {
		this.filterOnlinePath = filterOnlinePath;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	/**
	 * Returns the local music path, not an online address; this class has no field for an online
	 * music path.
	 */
	public String getUrl() {
		return musicLocalPath;
	}

	public void setMusicLocalPath(String musicLocalPath) {
		this.musicLocalPath = musicLocalPath;
	}

	public String getLocalCoverPath() {
		return coverLocalPath;
	}

	public void setCoverLocalPath(String coverLocalPath) {
		this.coverLocalPath = coverLocalPath;
	}

	/**
	 * Returns coverOnlinePath, while getLocalCoverPath above returns coverLocalPath.
	 */
	public String getCoverUrl() {
		return coverOnlinePath;
	}

	public void setCoverOnlinePath(String coverOnlinePath) {
		this.coverOnlinePath = coverOnlinePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getFilterDisplayName() {
		return filterDisplayName;
	}

	public void setFilterDisplayName(String filterDisplayName) {
		this.filterDisplayName = filterDisplayName;
	}

	public String getMusicLocalPath() {
		return musicLocalPath;
	}

	public String getCoverLocalPath() {
		return coverLocalPath;
	}

	public String getCoverOnlinePath() {
		return coverOnlinePath;
	}

	/**
	 * The theme id.
	 */
	public String getDescription() {
		// Returns filterId, so setFilterId changes what getDescription returns.
		return filterId;
	}

	/**
	 * Whether the theme's filter file is on the device.
	 */
	public boolean isDownloaded() {
		// Checks for null, then for an empty string, then asks the file system, so a file that was
		// removed after download reads false. Each call runs a fresh File.exists on the calling
		// thread. A null path returns false before any File is built.
		return filterLocalPath != null && filterLocalPath.length() > 0
				&& new File(filterLocalPath).exists();
	}
}
