/*
 * Callback through which the video import page receives the directory picked from its list, along
 * with that directory's videos.
 */
package com.wellabex.android.activitybase;

import com.wellabex.android.model.VideoMeta;

import java.util.List;

/**
 * 导入手机视频的页面：目录列表选中一个目录后，由页面打开该目录的视频列表。
 */
public interface BaseImportActivity {

    void onDirectorySelected(int position, List<VideoMeta> dirVideos);
}
