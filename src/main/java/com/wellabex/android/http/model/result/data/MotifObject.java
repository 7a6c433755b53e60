/*
 * Holds the lists returned for a motif or video query, namely motifs, channels, columns, second
 * covers, groups, themes, videos, sort categories and scripts, plus one single VideoColumn, in a
 * Serializable object. Every getter returns the held list itself, not a copy, so changes made
 * through it show up in this object, and every setter swaps in the given list.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.Motif;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoChannels;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.entity.VideoColumnSecondCover;
import com.wellabex.android.entity.VideoGroup;
import com.wellabex.android.entity.VideoScript;
import com.wellabex.android.entity.VideoSort;
import com.wellabex.android.entity.VideoTheme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MotifObject implements Serializable {
	/**
	 * Each list starts empty, so a getter returns null only after its setter was given null.
	 */
	private List<Motif> FindMotifData = new ArrayList<Motif>();  //发现Motif
	private List<VideoChannels> VideoChannelsData = new ArrayList<VideoChannels>(); //视频频道
	private List<VideoColumn> VideoColumnData = new ArrayList<VideoColumn>();//视频栏目
	private List<VideoColumnSecondCover> SecCoverData = new ArrayList<VideoColumnSecondCover>();//二级封面
	private List<VideoGroup> VideoGroupData = new ArrayList<VideoGroup>();//视频小组
	private List<VideoTheme> VideoThemeData = new ArrayList<VideoTheme>();//视频主题
	private List<Video> VideoData = new ArrayList<Video>();	//视频
	private List<VideoSort> VideoSortData = new ArrayList<VideoSort>();			//视频稿件分类
	private List<VideoScript> VideoScriptData = new ArrayList<VideoScript>();
	/**
	 * Named the same as its type; Java tells them apart by context, so in this class VideoColumn
	 * in a type position is the class and in an expression is this field. Unlike the lists, it
	 * starts null.
	 */
	private VideoColumn VideoColumn;
	
	
	
	
	public List<VideoScript> getVideoScriptData() {
		return VideoScriptData;
	}
	public void setVideoScriptData(List<VideoScript> videoScriptData) {
		VideoScriptData = videoScriptData;
	}
	public VideoColumn getVideoColumn() {
		return VideoColumn;
	}
	/**
	 * The assignment targets the field, since videoColumn differs from VideoColumn only in case.
	 */
	public void setVideoColumn(VideoColumn videoColumn) {
		VideoColumn = videoColumn;
	}
	
	
	public List<Motif> getFindMotifData() {
		return FindMotifData;
	}
	public void setFindMotifData(List<Motif> findMotifData) {
		FindMotifData = findMotifData;
	}
	public List<VideoChannels> getVideoChannelsData() {
		return VideoChannelsData;
	}
	public void setVideoChannelsData(List<VideoChannels> videoChannelsData) {
		VideoChannelsData = videoChannelsData;
	}
	public List<VideoColumn> getVideoColumnData() {
		return VideoColumnData;
	}
	public void setVideoColumnData(List<VideoColumn> videoColumnData) {
		VideoColumnData = videoColumnData;
	}
	public List<VideoColumnSecondCover> getSecCoverData() {
		return SecCoverData;
	}
	public void setSecCoverData(List<VideoColumnSecondCover> secCoverData) {
		SecCoverData = secCoverData;
	}
	public List<VideoGroup> getVideoGroupData() {
		return VideoGroupData;
	}
	public void setVideoGroupData(List<VideoGroup> videoGroupData) {
		VideoGroupData = videoGroupData;
	}
	public List<VideoTheme> getVideoThemeData() {
		return VideoThemeData;
	}
	public void setVideoThemeData(List<VideoTheme> videoThemeData) {
		VideoThemeData = videoThemeData;
	}
	public List<Video> getVideoData() {
		return VideoData;
	}
	public void setVideoData(List<Video> videoData) {
		VideoData = videoData;
	}
	public List<VideoSort> getVideoSortData() {
		return VideoSortData;
	}
	public void setVideoSortData(List<VideoSort> videoSortData) {
		VideoSortData = videoSortData;
	}

	}
