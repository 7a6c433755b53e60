/*
 * Collects the query parameters of a Serializable request: sort and paging integers, a set of
 * string IDs, an external flag and a time mark. Each field has a plain getter and setter, except
 * the time mark, which is kept as a formatted string and can be set either directly or from epoch
 * milliseconds. Only upType has a starting value (0); every other field is null until set.
 */
package com.wellabex.android.http.model.request;

import com.wellabex.android.utils.DateUtil;

import java.util.Date;

public class MotifRequest extends BaseRequest {
		/**
		 * Starts at 0 rather than null, so getUpType returns 0 for a request whose type was never
		 * set.
		 */
		private Integer upType = 0;
		private Integer sortType;
		private Integer sortBy;
		private Integer amount;
		
	private Integer isExter;
	public Integer getIsExter() {
		return isExter;
	}
	public void setIsExter(Integer isExter) {
		this.isExter = isExter;
	}
		/**
		 * 时间，格式yyyy-MM-dd HH:mm:ss:SSS
		 */
		private String onmsTime;
		private Integer columnType;
		private String channelId;
		private String columnId;
		private String groupId;
		private String themeId;
		private String videoId;
		private String userId;
		private String motifId;
		
		
		/**
		 * Stores the text exactly as given, with no check against the pattern above; a bare null
		 * argument matches both this overload and the Long one and won't compile, so cast it to
		 * pick one.
		 */
		public void setOnmsTime(String onmsTime) {
			this.onmsTime = onmsTime;
		}

		public Integer getSortType() {
			return sortType;
		}

		public void setSortType(Integer sortType) {
			this.sortType = sortType;
		}

		public String getMotifId() {
			return motifId;
		}

		public void setMotifId(String motifId) {
			this.motifId = motifId;
		}

		public Integer getUpType() {
			return upType;
		}

		public void setUpType(Integer postType) {
			this.upType = postType;
		}

		public Integer getSortBy() {
			return sortBy;
		}

		public void setSortBy(Integer sortBy) {
			this.sortBy = sortBy;
		}

		public Integer getAmount() {
			return amount;
		}

		public void setAmount(Integer amount) {
			this.amount = amount;
		}

		public String getOnmsTime() {
			return onmsTime;
		}
		/**
		 * A primitive long argument boxes to Long and resolves here. Null clears the field rather
		 * than being unboxed, because new Date(onmsTime) would throw a NullPointerException on a
		 * null Long. Any other value is wrapped in a Date and formatted by DateUtil with the
		 * pattern ending in ":SSS", which separates the milliseconds with a colon rather than a
		 * dot.
		 */
		public void setOnmsTime(Long onmsTime) {
			if (onmsTime==null) {
				this.onmsTime = null;
			}else  {
				this.onmsTime = DateUtil.format(new Date(onmsTime), "yyyy-MM-dd HH:mm:ss:SSS");
			}
		}

		public Integer getColumnType() {
			return columnType;
		}

		public void setColumnType(Integer columnType) {
			this.columnType = columnType;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getColumnId() {
			return columnId;
		}

		public void setColumnId(String columnId) {
			this.columnId = columnId;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getThemeId() {
			return themeId;
		}

		public void setThemeId(String themeId) {
			this.themeId = themeId;
		}

		public String getVideoId() {
			return videoId;
		}

		public void setVideoId(String videoId) {
			this.videoId = videoId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
}
