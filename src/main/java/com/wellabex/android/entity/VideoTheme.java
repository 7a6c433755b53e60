/*
 * Serializable pair of a theme id and name; VideoGroup holds a list of these.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

public class VideoTheme implements Serializable {

	private String themeid;
	private String themename;

	public String getThemeid() {
		return themeid;
	}

	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	public String getThemename() {
		return themename;
	}

	public void setThemename(String themename) {
		this.themename = themename;
	}
}
