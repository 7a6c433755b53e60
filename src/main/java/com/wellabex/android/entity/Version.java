/*
 * Serializable record of the newest release; code is a String, so comparing it with the app's int
 * versionCode needs parsing first, for example "12" to 12.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * The newest app version: its versionCode, download URL and release notes.
 */
public class Version implements Serializable {

	private String code;
	private String download;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
