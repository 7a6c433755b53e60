/*
 * Sends a debounced click on ll_vvreturn to finishBack on the activity; the clicked view is
 * ignored, so only the activity reference matters here.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoPlayActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$$ViewInjector$2(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.finishBack();
    }
}
