/*
 * Calls right_boxClick on the stored activity for each debounced click; inject attaches it to
 * rl_right_box, and the view argument is not used.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoPlayActivity$$ViewInjector$11 extends DebouncingOnClickListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$$ViewInjector$11(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.right_boxClick();
    }
}
