/*
 * Callback that receives a page count with a list of VideoMeta items.
 */
package com.wellabex.android.activitybase;

import com.wellabex.android.model.VideoMeta;

import java.util.List;

public interface ListResultListener {
	void onListLoaded(int totalPage, List<VideoMeta> list);
}
