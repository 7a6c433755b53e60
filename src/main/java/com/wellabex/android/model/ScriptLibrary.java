/*
 * Holds a library's name, author, description, url and count, a list of ScriptLibHead channels,
 * and a list of further scripts. Every field is optional as far as this class goes; it does not
 * enforce which ones are filled.
 */
package com.wellabex.android.model;

import java.util.List;

/**
 * The script library: its channels and more scripts, or one channel's heading.
 */
public class ScriptLibrary {

	private String name;
	private String author;
	private String description;
	private String url;
	/**
	 * scriptCount is stored, not derived, so it is not kept in step with the size of channels or
	 * moreScripts.
	 */
	private int scriptCount;
	private List<ScriptLibHead> channels;
	/**
	 * Script is used without an import, so it must be a class in this same package.
	 */
	private List<Script> moreScripts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getScriptCount() {
		return scriptCount;
	}

	public void setScriptCount(int scriptCount) {
		this.scriptCount = scriptCount;
	}

	public List<ScriptLibHead> getChannels() {
		return channels;
	}

	public void setChannels(List<ScriptLibHead> channels) {
		this.channels = channels;
	}

	public List<Script> getMoreScripts() {
		return moreScripts;
	}

	public void setMoreScripts(List<Script> moreScripts) {
		this.moreScripts = moreScripts;
	}
}
