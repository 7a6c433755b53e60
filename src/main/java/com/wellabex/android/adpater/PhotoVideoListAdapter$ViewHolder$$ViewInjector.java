/*
 * Binds the two views of a PhotoVideoListAdapter row holder by resource id and clears them again:
 * inject looks up each required view in source and casts it into its holder field, and reset sets
 * both fields back to null.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class PhotoVideoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoVideoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    target.ivScreenshot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_folder, "field 'tvFolder'");
    target.tvFolder = (TextView) view;
  }

  public static void reset(PhotoVideoListAdapter.ViewHolder target) {
    target.ivScreenshot = null;
    target.tvFolder = null;
  }
}
