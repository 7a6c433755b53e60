/*
 * Binds the clip-video screen's views to ClipVideoActivity fields by resource id and wires the
 * play button's click to doPlayVideo; reset nulls the same six fields so the activity stops
 * holding the views.
 */
package com.wellabex.android.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.CreationRangeSeekBar;

public class ClipVideoActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout lacking any of these ids fails here instead of leaving
     * a field null; the description string names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final ClipVideoActivity target, Object source) {
        target.mVideoView = (SurfaceView) finder.findRequiredView(source, R.id.sv_player, "field 'mVideoView'");
        View view = finder.findRequiredView(source, R.id.iv_playbuttton, "field 'ivPlaybuttton' and method 'doPlayVideo'");
        target.ivPlaybuttton = (ImageView) view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doPlayVideo();
            }
        });
        target.rlPlayer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'");
        target.rsbClippingVideo = (CreationRangeSeekBar) finder.findRequiredView(source, R.id.rsb_clippingVideo, "field 'rsbClippingVideo'");
        target.tvDuration = (TextView) finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.ivTeaching = (ImageView) finder.findRequiredView(source, R.id.iv_teaching, "field 'ivTeaching'");
    }

    public static void reset(ClipVideoActivity target) {
        target.mVideoView = null;
        target.ivPlaybuttton = null;
        target.rlPlayer = null;
        target.rsbClippingVideo = null;
        target.tvDuration = null;
        target.ivTeaching = null;
    }
}
