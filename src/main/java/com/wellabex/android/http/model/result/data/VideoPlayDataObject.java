/*
 * Holds the data for one video's playback screen in a Serializable object: the video, two comment
 * lists, recommended videos, reward records and an attention state. Every getter returns the held
 * reference itself, and every setter replaces it.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.UserComments;
import com.wellabex.android.entity.Users;
import com.wellabex.android.entity.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayDataObject implements Serializable {
	private Video VideoData;  //视频
	/**
	 * The two comment lists start empty and so are not null unless a setter is given null.
	 */
	private List<UserComments> TcCommentData = new ArrayList<>(); //优评
	private List<UserComments> OrdCommentData = new ArrayList<>();//普通评论
	/**
	 * RandVideoData and FavorUserData have no starting value and stay null until set, unlike the
	 * comment lists above, so callers must check them for null.
	 */
	private List<Video> RandVideoData;//推荐
	private List<Users> FavorUserData;//打赏记录
	
	 /**
     * 是否关注
     */
    private int attentionstate;
	
	
	/**
	 * A primitive int, so the getter returns 0 when the state was never set.
	 */
	public int getAttentionstate() {
		return attentionstate;
	}
	public void setAttentionstate(int attentionstate) {
		this.attentionstate = attentionstate;
	}
	public Video getVideoData() {
		return VideoData;
	}
	public void setVideoData(Video videoData) {
		VideoData = videoData;
	}
	public List<UserComments> getTcCommentData() {
		return TcCommentData;
	}
	public void setTcCommentData(List<UserComments> tcCommentData) {
		TcCommentData = tcCommentData;
	}
	public List<UserComments> getOrdCommentData() {
		return OrdCommentData;
	}
	public void setOrdCommentData(List<UserComments> ordCommentData) {
		OrdCommentData = ordCommentData;
	}
	public List<Video> getRandVideoData() {
		return RandVideoData;
	}
	public void setRandVideoData(List<Video> randVideoData) {
		RandVideoData = randVideoData;
	}
	public List<Users> getFavorUserData() {
		return FavorUserData;
	}
	public void setFavorUserData(List<Users> favorUserData) {
		FavorUserData = favorUserData;
	}

	
}
