/*
 * Forwards a click on the view it is attached to into moreActions on the stored activity.
 * ButterKnife's debouncing base class drops rapid repeat clicks first.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoPlayActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$$ViewInjector$1(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.moreActions();
    }
}
