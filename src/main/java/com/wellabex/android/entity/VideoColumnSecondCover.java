/*
 * Serializable second-level cover; which fields a tap uses depends on secondcovertype, and the
 * setters accept any combination, for example type 2 with a video also set.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A second-level cover; secondcovertype 1 opens its video, 2 opens the web page secondcoverpath.
 */
public class VideoColumnSecondCover implements Serializable {

	private String secondcover;
	private String secondcoverpath;
	/**
	 * A primitive int, so an unset type reads 0, which is neither 1 nor 2.
	 */
	private int secondcovertype;
	private Video video;

	public String getSecondcover() {
		return secondcover;
	}

	public void setSecondcover(String secondcover) {
		this.secondcover = secondcover;
	}

	public String getSecondcoverpath() {
		return secondcoverpath;
	}

	public void setSecondcoverpath(String secondcoverpath) {
		this.secondcoverpath = secondcoverpath;
	}

	public int getSecondcovertype() {
		return secondcovertype;
	}

	public void setSecondcovertype(int secondcovertype) {
		this.secondcovertype = secondcovertype;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
