/*
 * Forwards debounced clicks on ll_btn_favor to favorClick on the activity passed in at
 * construction; the view argument is unused.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoPlayActivity$$ViewInjector$8 extends DebouncingOnClickListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$$ViewInjector$8(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.favorClick();
    }
}
