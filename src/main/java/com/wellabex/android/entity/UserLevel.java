/*
 * Serializable level record with plain accessors; no code here checks that mingrowth stays at or
 * below maxgrowth.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A growth level: its number, badge and growth range.
 */
public class UserLevel implements Serializable {

	/**
	 * An int, so a level is named by its number; an unset level reads 0.
	 */
	private int levelname;
	private String levelimg;
	private int mingrowth;
	private int maxgrowth;

	public int getLevelname() {
		return levelname;
	}

	public void setLevelname(int levelname) {
		this.levelname = levelname;
	}

	public String getLevelimg() {
		return levelimg;
	}

	public void setLevelimg(String levelimg) {
		this.levelimg = levelimg;
	}

	public int getMingrowth() {
		return mingrowth;
	}

	public void setMingrowth(int mingrowth) {
		this.mingrowth = mingrowth;
	}

	public int getMaxgrowth() {
		return maxgrowth;
	}

	public void setMaxgrowth(int maxgrowth) {
		this.maxgrowth = maxgrowth;
	}
}
