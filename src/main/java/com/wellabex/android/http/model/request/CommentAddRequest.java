/*
 * Five string fields with plain getters and setters; nothing here checks which combination is
 * filled in.
 */
package com.wellabex.android.http.model.request;

/**
 * A comment, or (with commentId and replyId) a reply to one.
 */
public class CommentAddRequest extends BaseRequest {

	private String userId;
	private String videoId;
	private String commentId;
	private String replyId;
	/**
	 * Stored as given: this class does no trimming, length check or empty check.
	 */
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
