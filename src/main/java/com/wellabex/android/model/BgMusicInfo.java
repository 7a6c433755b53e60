/*
 * Describes one background music track by id, local and online paths, type, name, a status code
 * and a duration. It implements Serializable, so the whole object can be put into a Bundle or
 * written out with Java serialization. It has plain accessors only, and no method moves status
 * from one value to the next.
 */
package com.wellabex.android.model;

import java.io.Serializable;

/**
 * A background music track (table kp_music). status: 0 not downloaded, 1 downloading, 2 downloaded.
 */
public class BgMusicInfo implements Serializable {

	private String musicId;
	private String localPath;
	private String onlinePath;
	private String type;
	private String name;
	/**
	 * Neither constructor sets status or duration, so both read 0 until their setters run.
	 */
	private int status;
	private int duration;

	/**
	 * The empty constructor leaves every field null or 0, for callers that fill the object through
	 * setters.
	 */
	public BgMusicInfo() {
	}

	/**
	 * Fills only the five identity and path fields. localPath and onlinePath are stored as given,
	 * and nothing checks that either file exists.
	 */
	public BgMusicInfo(String musicId, String localPath, String onlinePath, String type, String name) {
		this.musicId = musicId;
		this.localPath = localPath;
		this.onlinePath = onlinePath;
		this.type = type;
		this.name = name;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getOnlinePath() {
		return onlinePath;
	}

	public void setOnlinePath(String onlinePath) {
		this.onlinePath = onlinePath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
