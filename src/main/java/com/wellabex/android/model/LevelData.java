/*
 * Groups a level record, stored as a map of mixed values, with three lists of string maps, one per
 * kind of record. This class fixes none of the keys.
 */
package com.wellabex.android.model;

import java.util.List;
import java.util.Map;

/**
 * A user's level: the current level and the event records by kind.
 */
public class LevelData {

	/**
	 * Map values are typed Object, so readers must cast each entry. The three record lists hold
	 * only String values.
	 */
	private Map<String, Object> currentLevel;
	/**
	 * Lists are stored and returned by reference, so changes made through a getter's result change
	 * this object's list. Each list starts as null.
	 */
	private List<Map<String, String>> dailyRecords;
	private List<Map<String, String>> onceRecords;
	private List<Map<String, String>> otherRecords;

	public Map<String, Object> getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Map<String, Object> currentLevel) {
		this.currentLevel = currentLevel;
	}

	public List<Map<String, String>> getDailyRecords() {
		return dailyRecords;
	}

	public void setDailyRecords(List<Map<String, String>> dailyRecords) {
		this.dailyRecords = dailyRecords;
	}

	public List<Map<String, String>> getOnceRecords() {
		return onceRecords;
	}

	public void setOnceRecords(List<Map<String, String>> onceRecords) {
		this.onceRecords = onceRecords;
	}

	public List<Map<String, String>> getOtherRecords() {
		return otherRecords;
	}

	public void setOtherRecords(List<Map<String, String>> otherRecords) {
		this.otherRecords = otherRecords;
	}
}
