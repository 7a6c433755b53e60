/*
 * Holds one channel entry: an id, a name, an image URL, a description and a script count, read and
 * written through plain accessors.
 */
package com.wellabex.android.model;

/**
 * A script channel heading of the script library.
 */
public class ScriptLibHead {

	private String channelId;
	private String channelName;
	private String imageUrl;
	private String description;
	/**
	 * scriptCount is a primitive int, so an unset count reads as 0 and cannot be told apart from a
	 * channel with no scripts. The value is stored as given and is not counted from anything.
	 */
	private int scriptCount;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getScriptCount() {
		return scriptCount;
	}

	public void setScriptCount(int scriptCount) {
		this.scriptCount = scriptCount;
	}
}
