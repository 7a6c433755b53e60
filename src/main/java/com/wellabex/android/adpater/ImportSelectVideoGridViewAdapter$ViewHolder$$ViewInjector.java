/*
 * Fills and clears the screenshot and delete ImageView fields of an
 * ImportSelectVideoGridViewAdapter.ViewHolder, finding each by id within the given cell view.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ImportSelectVideoGridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportSelectVideoGridViewAdapter.ViewHolder target, Object source) {
    // Both lookups are cast to ImageView to match the holder's field types.
    target.ivScreenshot = (ImageView) finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    target.ivDelete = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
  }

  public static void reset(ImportSelectVideoGridViewAdapter.ViewHolder target) {
    target.ivScreenshot = null;
    target.ivDelete = null;
  }
}
