/*
 * Binds the screenshot and delete ImageViews of an ImportSelectPhotoGridViewAdapter.ViewHolder
 * from a cell view by id, and reset nulls them. Neither method touches currentUri.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ImportSelectPhotoGridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportSelectPhotoGridViewAdapter.ViewHolder target, Object source) {
    target.ivScreenshot = (ImageView) finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    target.ivDelete = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
  }

  public static void reset(ImportSelectPhotoGridViewAdapter.ViewHolder target) {
    target.ivScreenshot = null;
    target.ivDelete = null;
  }
}
