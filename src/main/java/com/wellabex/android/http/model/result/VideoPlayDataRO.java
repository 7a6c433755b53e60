package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.data.VideoPlayDataObject;

/**
 * 获取视频播放数据返回的Object
 * 
 */
public class VideoPlayDataRO extends ResultObject<VideoPlayDataObject> {
	
}
