/*
 * Lets a music list hand the picked track's Bundle to its page; an implementer only has to write
 * readArguments, because picking forwards the same Bundle to it unchanged.
 */
package com.wellabex.android.activitybase;

import android.os.Bundle;

/**
 * 选择音乐的页面：音乐列表选中一首后把它（Bundle 里的 "music"）交给页面。
 */
public interface MusicPickerListener {

    /** 页面读取选中的音乐 */
    void readArguments(Bundle arguments);

    /** 列表选中了一首音乐 */
    default void onMusicPicked(Bundle arguments) {
        readArguments(arguments);
    }
}
