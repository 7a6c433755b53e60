/*
 * Routes debounced clicks from iv_yuyin_switch to switchCommentType on the activity given to the
 * constructor; the base class filters quick repeat taps before doClick.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoPlayActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$$ViewInjector$3(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.switchCommentType();
    }
}
