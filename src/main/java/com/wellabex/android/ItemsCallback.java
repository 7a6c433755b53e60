package com.wellabex.android;

import com.wellabex.android.model.ScriptInfo;
import com.wellabex.android.model.VideoMeta;

import java.util.List;

/**
 * The photo import screen as its folder list and photo grid see it.
 */
public interface ItemsCallback {

    /**
     * A folder of the list was chosen.
     */
    void openFolder(int position, List<VideoMeta> items);

    /**
     * A photo of the grid was ticked.
     */
    void onPhotoChecked(int position, List<ScriptInfo> items);
}
