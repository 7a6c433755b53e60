/*
 * Binds the single screenshot image of a phone photo grid cell onto its holder and sets it to null
 * in reset. The lookup is required, so a layout without iv_screenshot fails with an error naming
 * the field.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class PhonePhotoAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.PhonePhotoAdpater.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot'");
    target.ivScreenshot = (ImageView) view;
  }

  public static void reset(com.wellabex.android.adpater.PhonePhotoAdpater.ViewHolder target) {
    target.ivScreenshot = null;
  }
}
