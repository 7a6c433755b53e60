package com.wellabex.android.domain;

/**
 * A script category of the script game, one row of its list answer: cateid, name, percentage and
 * picture, plus whether it is the selected one ("1") or not ("0").
 */
public class ScriptInfo {
	private String cateid;
	private String name;
	/**
	 * Text as received; parse before computing with it.
	 */
	private String percentage;
	private String picture;
	/**
	 * A string flag, "1" or "0"; compare with equals, since == on strings tests identity.
	 */
	private String selected;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
