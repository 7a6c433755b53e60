/*
 * Holds one play-screen response as plain fields filled through setters. Several getters expose a
 * field under another name: getLikeCount reads favorCount, getViewCount reads playCount,
 * getPrimaryComments reads comments, getSecondaryComments reads replies and getRecommendations
 * reads randomVideos.
 */
package com.wellabex.android.model;

import java.util.List;

/**
 * What the /api/*.action player shows for a video: counts, the favour flag, comments and replies,
 * videos to watch next and the video's script.
 */
public class VideoPlayData {

	private int favorCount;
	private int playCount;
	private int shareCount;
	private boolean favored;
	private boolean saved;
	private int state;
	private List<CommentInfo> comments;
	private List<CommentInfo> replies;
	private List<VideoInfo> randomVideos;
	private Script script;

	public int getLikeCount() {
		return favorCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public int getViewCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public boolean isFavored() {
		return favored;
	}

	public void setFavored(boolean favored) {
		this.favored = favored;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<CommentInfo> getPrimaryComments() {
		return comments;
	}

	public void setComments(List<CommentInfo> comments) {
		this.comments = comments;
	}

	public List<CommentInfo> getSecondaryComments() {
		return replies;
	}

	public void setReplies(List<CommentInfo> replies) {
		this.replies = replies;
	}

	public List<VideoInfo> getRecommendations() {
		return randomVideos;
	}

	public void setRandomVideos(List<VideoInfo> randomVideos) {
		this.randomVideos = randomVideos;
	}

	public Script getScript() {
		return script;
	}

	public void setScript(Script script) {
		this.script = script;
	}

	/**
	 * Writes the same favored field as setFavored, so either setter name fills isFavored().
	 */
	public void setFavorited(boolean favorited) {
		this.favored = favorited;
	}

	/**
	 * The number of comments shown, replies included.
	 */
	public int getCommentCount() {
		// A null list counts as empty. Three comments with a null reply list give 3; three
		// comments and two replies give 5.
		return (comments == null ? 0 : comments.size()) + (replies == null ? 0 : replies.size());
	}
}
