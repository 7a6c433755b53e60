/*
 * Serializable holder for one advert record, filled and read only through its getters and setters;
 * it has no logic of its own, and being Serializable lets it travel by Java serialization together
 * with its nested Video.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * An advert: its image, what a tap opens (adverttype) and how often it is shown (opens).
 */
public class Advert implements Serializable {

	private String advertid;
	private String advertimg;
	private int adverttype;
	private String adverturl;
	private int opens;
	/**
	 * The nested Video is itself Serializable, which a non-transient field needs for an Advert to
	 * serialize; it stays null until set.
	 */
	private Video video;

	public String getAdvertid() {
		return advertid;
	}

	public void setAdvertid(String advertid) {
		this.advertid = advertid;
	}

	public String getAdvertimg() {
		return advertimg;
	}

	public void setAdvertimg(String advertimg) {
		this.advertimg = advertimg;
	}

	public int getAdverttype() {
		return adverttype;
	}

	public void setAdverttype(int adverttype) {
		this.adverttype = adverttype;
	}

	public String getAdverturl() {
		return adverturl;
	}

	public void setAdverturl(String adverturl) {
		this.adverturl = adverturl;
	}

	public int getOpens() {
		return opens;
	}

	public void setOpens(int opens) {
		this.opens = opens;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
