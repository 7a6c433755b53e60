/*
 * A plain bean naming the user, the action, the platform and the account for a bind or unbind.
 * Values are stored unchanged and nothing checks that reqType or thirdSoft are in range.
 */
package com.wellabex.android.http.model.request;

/**
 * Binds (reqType 1) or unbinds (0) a third-party account. thirdSoft: 1 WeChat, 2 QQ, 3 Weibo.
 */
public class ThirdBindRequest extends BaseRequest {

	private String userId;
	/**
	 * Boxed, so it stays null until set; an unset value is distinct from 0, which means unbind.
	 */
	private Integer reqType;
	private Integer thirdSoft;
	private String account;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getReqType() {
		return reqType;
	}

	public void setReqType(Integer reqType) {
		this.reqType = reqType;
	}

	public Integer getThirdSoft() {
		return thirdSoft;
	}

	public void setThirdSoft(Integer thirdSoft) {
		this.thirdSoft = thirdSoft;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
