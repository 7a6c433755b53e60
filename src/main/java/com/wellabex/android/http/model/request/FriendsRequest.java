/*
 * Holds the fields of a Serializable request keyed by a user ID, with a plain getter and setter
 * for each; upType starts at 0, while userId and videos start null.
 */
package com.wellabex.android.http.model.request;

public class FriendsRequest extends BaseRequest {
				private Integer upType = 0;

				private String userId;

				private Integer videos;
				

				public Integer getUpType() {
					return upType;
				}

				public void setUpType(Integer postType) {
					this.upType = postType;
				}

				
				public String getUserId() {
					return userId;
				}
				public void setUserId(String userId) {
					this.userId = userId;
				}

				public Integer getVideos() {
					return videos;
				}

				public void setVideos(Integer videos) {
					this.videos = videos;
				}
}
