/*
 * Callback with separate methods for loaded script and video lists, each given a page count.
 */
package com.wellabex.android.activitybase;

import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.model.ScriptInfo;

import java.util.List;

public interface OnPhotoDirSelectListener {
    void onScriptListLoaded(int totalPage, List<ScriptInfo> list);

    void onVideoListLoaded(int totalPage, List<VideoMeta> list);
}
