/*
 * Callback that delivers only a loaded PhotoDirInfo list with its event id.
 */
package com.wellabex.android.interfaces;

import com.wellabex.android.model.PhotoDirInfo;

import java.util.List;

public interface FragmentEventCallBack2 {
    void onDirsLoaded(int eventId, List<PhotoDirInfo> photoDirInfos);
}
