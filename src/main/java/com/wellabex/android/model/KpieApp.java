/*
 * Holds a version number, a download link and a message as plain fields. Nothing here compares
 * versionCode with the installed app.
 */
package com.wellabex.android.model;

/**
 * The newest app version as /api/*.action reports it.
 */
public class KpieApp {

	private int versionCode;
	private String downloadUrl;
	private String message;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
