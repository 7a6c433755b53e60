/*
 * Binds the screenshot image and folder text of a phone video row onto its holder, and sets both
 * to null in reset. Each lookup is required, so a layout lacking either id fails with an error
 * naming the field.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class PhotoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.PhotoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    target.ivScreenshot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_folder, "field 'tvFolder'");
    target.tvFolder = (TextView) view;
  }

  public static void reset(com.wellabex.android.adpater.PhotoListAdapter.ViewHolder target) {
    target.ivScreenshot = null;
    target.tvFolder = null;
  }
}
