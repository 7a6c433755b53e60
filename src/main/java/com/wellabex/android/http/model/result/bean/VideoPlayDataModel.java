/*
 * Pairs one video with its list of comments. Both are plain references stored unchanged and stay
 * null until set.
 */
package com.wellabex.android.http.model.result.bean;

import com.wellabex.android.bean.BaseEntity;
import com.wellabex.android.bean.Comment;
import com.wellabex.android.bean.Video;

import java.util.List;

/**
 * A video with its comments.
 */
public class VideoPlayDataModel extends BaseEntity {

	private Video video;
	/**
	 * Has no default list, so getCommentList returns null, not an empty list, when none was set.
	 */
	private List<Comment> commentList;

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
}
