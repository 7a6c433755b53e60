/*
 * Binds the four view fields of ImportPhotoVideoActivity to views found in source by layout id,
 * and routes clicks on the complete button to onFinishSelectVideo; reset clears the same four
 * fields so the activity no longer holds those views.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class ImportPhotoVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ImportPhotoVideoActivity target, Object source) {
    View view;
    // photoContent is looked up by the video_content id, which is the container the activity swaps
    // its fragments into. If a required view is missing, the finder throws and names the field in
    // the message.
    target.photoContent = (FrameLayout) finder.findRequiredView(source, R.id.video_content, "field 'photoContent'");
    target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onFinishSelectVideo'");
    target.btnComplete = (Button) view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap runs
    // onFinishSelectVideo once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFinishSelectVideo();
        }
      });
    target.gdChecked = (GridView) finder.findRequiredView(source, R.id.gd_checked, "field 'gdChecked'");
  }

  public static void reset(com.wellabex.android.ui.ImportPhotoVideoActivity target) {
    target.photoContent = null;
    target.tvCount = null;
    target.btnComplete = null;
    target.gdChecked = null;
  }
}
