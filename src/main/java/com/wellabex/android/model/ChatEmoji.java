package com.wellabex.android.model;

/**
 * One emoji of the face keyboard: its drawable, the code put into text, and its file name.
 */
public class ChatEmoji {

	/**
	 * resId is 0 until set, and 0 is never a valid Android resource id.
	 */
	private int resId;
	private String code;
	private String fileName;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
