/*
 * Carries the fields of a Serializable comment request between two users on a video, with plain
 * getters and setters; upType starts at 0 and every other field starts null.
 */
package com.wellabex.android.http.model.request;

public class UserCommentsRequest extends BaseRequest {
		private Integer upType = 0;
		
		 private String videoId;
		 private String commentId;
		 /**
		  * Kept as a boxed Long exactly as set, with no date formatting, and it stays null until
		  * setPostdatetime is called.
		  */
		 private  Long postdatetime;
		 
		 
		 private String userId;
		 private String toUserId;
		
		public String getUserId() {
			return userId;
		}


		public void setUserId(String userId) {
			this.userId = userId;
		}


		public String getToUserId() {
			return toUserId;
		}


		public void setToUserId(String toUserId) {
			this.toUserId = toUserId;
		}


		public Integer getUpType() {
			return upType;
		}


		public void setUpType(Integer upType) {
			this.upType = upType;
		}


		public String getVideoId() {
			return videoId;
		}


		public void setVideoId(String videoId) {
			this.videoId = videoId;
		}


		public Long getPostdatetime() {
			return postdatetime;
		}


		public void setPostdatetime(Long postdatetime) {
			this.postdatetime = postdatetime;
		}


		public String getCommentId() {
			return commentId;
		}


		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}


}
