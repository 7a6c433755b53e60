/*
 * Serializable record of one growth event with plain int accessors; the class enforces no limit
 * itself, so setScore accepts any value, including one above daylimit, and every field reads 0 or
 * null until set.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A growth event: the growth it gives, and today's score against its daily limit.
 */
public class UserEvent implements Serializable {

	private String eventname;
	private int growth;
	private int score;
	private int daylimit;

	public String getEventname() {
		return eventname;
	}

	public void setEventname(String eventname) {
		this.eventname = eventname;
	}

	public int getGrowth() {
		return growth;
	}

	public void setGrowth(int growth) {
		this.growth = growth;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getDaylimit() {
		return daylimit;
	}

	public void setDaylimit(int daylimit) {
		this.daylimit = daylimit;
	}
}
