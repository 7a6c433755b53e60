/*
 * Looks up the screenshot ImageView and folder TextView of an ImportPhoneByDirAdapter.ViewHolder
 * by id in the row view, and reset clears both references.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ImportPhoneByDirAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportPhoneByDirAdapter.ViewHolder target, Object source) {
    target.ivScreenshot = (ImageView) finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    // findRequiredView raises an error naming the field if the id is absent from the inflated
    // layout.
    target.tvFolder = (TextView) finder.findRequiredView(source, R.id.tv_folder, "field 'tvFolder'");
  }

  public static void reset(ImportPhoneByDirAdapter.ViewHolder target) {
    target.ivScreenshot = null;
    target.tvFolder = null;
  }
}
