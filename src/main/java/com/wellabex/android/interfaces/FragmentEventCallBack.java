/*
 * Callback that hands back loaded lists, either PhotoDirInfo directories or PhotoInfo photos, each
 * delivered with an int event id.
 */
package com.wellabex.android.interfaces;

import com.wellabex.android.model.PhotoDirInfo;
import com.wellabex.android.model.PhotoInfo;

import java.util.List;

/**
 * @ClassName: FragmentEventCallBack
 * @Description: Fragment 之间传递事件 回调接口
 */
public interface FragmentEventCallBack {
    void onDirsLoaded(int eventId, List<PhotoDirInfo> photoDirInfos);

    void onPhotosLoaded(int eventId, List<PhotoInfo> photoDirInfos);
}
