/*
 * Groups one list of UserTitle entries with three lists of UserEvent entries in a Serializable
 * object, each with a getter and a setter.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.UserEvent;
import com.wellabex.android.entity.UserTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelObject implements Serializable {
	/**
	 * The fields have no access modifier, so code in this package can read or replace them without
	 * the setters. All four lists start empty, so they are never null unless null is assigned.
	 */
	List<UserTitle> level = new ArrayList<>();
	List<UserEvent> basic = new ArrayList<>();
	List<UserEvent> grow = new ArrayList<>();
	List<UserEvent> novice = new ArrayList<>();

	public List<UserTitle> getLevel() {
		return level;
	}

	public void setLevel(List<UserTitle> level) {
		this.level = level;
	}

	public List<UserEvent> getBasic() {
		return basic;
	}

	public void setBasic(List<UserEvent> basic) {
		this.basic = basic;
	}

	public List<UserEvent> getGrow() {
		return grow;
	}

	public void setGrow(List<UserEvent> grow) {
		this.grow = grow;
	}

	public List<UserEvent> getNovice() {
		return novice;
	}

	public void setNovice(List<UserEvent> novice) {
		this.novice = novice;
	}

	

}
