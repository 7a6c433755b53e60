/*
 * Binds the four view fields of the target activity by resource id from the given source, and
 * makes the complete button call doComplete through a debouncing click listener. The inject method
 * must run before the activity reads those fields; reset sets the same four fields back to null.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class ImportPhonePhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ImportPhonePhotoActivity target, Object source) {
    target.photoContent = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.photo_content, "field 'photoContent'");
    target.tvCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    View view;
    // One lookup serves both the button field and its click handler, so the description string
    // names both.
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'doComplete'");
    target.btnComplete = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doComplete();
        }
      });
    target.gdChecked = (android.widget.GridView) finder.findRequiredView(source, R.id.gd_checked, "field 'gdChecked'");
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the button
   * view.
   */
  public static void reset(com.wellabex.android.ui.ImportPhonePhotoActivity target) {
    target.photoContent = null;
    target.tvCount = null;
    target.btnComplete = null;
    target.gdChecked = null;
  }
}
