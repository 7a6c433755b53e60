/*
 * Video playback screen that keeps all of VideoPlayNormalActivity's behaviour but places a
 * VideoHepaiFragment below the player.
 */
package com.wellabex.android.ui;

import android.support.v4.app.Fragment;

import com.wellabex.android.fragment.VideoHepaiFragment;

/**
 * 播放界面，下方使用 VideoHepaiFragment
 */
public class VideoPlayHPActivity extends VideoPlayNormalActivity {

    @Override
    public Fragment createCommentFragment() {
        return new VideoHepaiFragment();
    }
}
