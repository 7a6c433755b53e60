/*
 * Mutable holder describing a named group of Script objects, with a code, path, count and summary.
 * The scripts list starts as an empty ArrayList, so getScripts returns a list unless setScripts
 * was given null. The count is stored on its own and is not taken from the list size.
 */
package com.wellabex.android.model;

import java.util.ArrayList;
import java.util.List;

public class ScriptGroup {
	private String name;
	private String code;
	private String path;
	private Integer count;
	private String summary;
	private List<Script> scripts = new ArrayList<Script>();

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<Script> getScripts() {
		return scripts;
	}

	public void setScripts(List<Script> scripts) {
		this.scripts = scripts;
	}
}
