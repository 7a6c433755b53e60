package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.Video;

/**
 * 获取视频返回的Object
 * 
 */
public class VideoRO extends ResultObject<Video> {
	
}
