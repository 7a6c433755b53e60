package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.Video;

import java.util.List;

/**
 * 获取视频列表返回的Object
 * 
 */
public class VideoListRO extends ResultObject<List<Video>> {
	
}
