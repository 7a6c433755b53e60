/*
 * Binds the view with id vv_preview to the activity's mVideoView field through the ButterKnife
 * finder, and reset sets that field back to null.
 */
package com.wellabex.android.ui;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.widget.video.VideoView;

public class PreviewVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PreviewVideoActivity target, Object source) {
    target.mVideoView = (VideoView) finder.findRequiredView(source, R.id.vv_preview, "field 'mVideoView'");
  }

  public static void reset(PreviewVideoActivity target) {
    target.mVideoView = null;
  }
}
