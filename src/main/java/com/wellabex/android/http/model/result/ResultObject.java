package com.wellabex.android.http.model.result;

import android.text.TextUtils;

import com.wellabex.android.util.ToastUtil;

import java.io.Serializable;

/**
 * The server's answer envelope {success, msg, data}; each *RO subclass names the type of data.
 */
public class ResultObject<T> implements Serializable {

	/**
	 * Defaults to false, so an answer without this field reads as a failure.
	 */
	private boolean success;

	private String msg;

	private T data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	/**
	 * Toasts the server's message, if it sent one; safe to call off the main thread.
	 */
	public void show() {
		// A null or empty msg shows nothing and posts no toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.postText(msg);
		}
	}
}
