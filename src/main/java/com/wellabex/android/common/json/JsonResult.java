/*
 * Base for every parse result, holding a success flag that starts false and an optional message
 * that parsers fill in.
 */
package com.wellabex.android.common.json;

/**
 * 反序列化数据的基类
 */
public class JsonResult {
	private boolean success = false;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
