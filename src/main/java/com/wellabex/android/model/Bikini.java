package com.wellabex.android.model;

/**
 * A tab of a channel page: a group (groupId) or a theme (themeId); the parsers give it a name
 * through setGroupName or setThemeName.
 */
public class Bikini {

	private String id;
	private String groupId;
	private String themeId;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the same value as getName.
	 */
	public String getTitle() {
		return name;
	}

	/**
	 * setGroupName and setThemeName both write name, so the later call wins.
	 */
	public void setGroupName(String groupName) {
		this.name = groupName;
	}

	public void setThemeName(String themeName) {
		this.name = themeName;
	}
}
