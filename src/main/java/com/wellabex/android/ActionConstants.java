package com.wellabex.android;

import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.views.CreationRangeSeekBar;

/**
 * State shared between screens for the time of one flow.
 */
public class ActionConstants {

    /**
     * The "isnotifi" setting as it stood when this class was first used (at start).
     */
    public static boolean NOTIFY_ENABLED = (Boolean) SharedPreferencesUtils.getValue(KpieApplication.getContext(), "isnotifi", true);

    /**
     * The topic chosen before shooting, added to the description of the upload.
     */
    public static String topicTag;

    /**
     * The range seek bar of the clip being edited in CreateVideoActivity.
     */
    public static CreationRangeSeekBar rangeSeekBar;
}
