/*
 * A plain request bean with a user id, a user type, a creation time and upType. The setters store
 * values unchanged and nothing is validated.
 */
package com.wellabex.android.http.model.request;

public class PushMsgRequest extends BaseRequest {

	/**
	 * Defaults to 0, so an unset request still holds 0. The boxed userType and createDate stay
	 * null until they are set.
	 */
	private Integer upType = 0;
	private String userId;
	private Integer userType;
	private Long createDate;

	public Integer getUpType() {
		return upType;
	}

	public void setUpType(Integer upType) {
		this.upType = upType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
}
