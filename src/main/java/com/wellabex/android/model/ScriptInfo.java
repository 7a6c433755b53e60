/*
 * Mutable holder for a script's name, path, id and sort order; sortOrder is a boxed Integer, so it
 * is null until set and unboxing it before then throws a NullPointerException.
 */
package com.wellabex.android.model;

public class ScriptInfo  {

	private String scriptName;
	private String scriptPath;
	private String scriptId;
	private Integer sortOrder;

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public String getScriptPath() {
		return scriptPath;
	}

	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

}
