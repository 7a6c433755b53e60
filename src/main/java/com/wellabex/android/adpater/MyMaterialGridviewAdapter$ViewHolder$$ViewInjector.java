/*
 * Binds the screenshot, duration and check-mark views of a material grid cell to a
 * MyMaterialGridviewAdapter.ViewHolder. Each id must exist in the cell layout or the lookup fails
 * with the quoted field name. reset sets all three fields to null so the holder releases the
 * cell's views.
 */
package com.wellabex.android.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyMaterialGridviewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyMaterialGridviewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'iv_screenshot'");
    target.iv_screenshot = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.tv_duration = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'iv_checked'");
    target.iv_checked = (android.widget.ImageView) view;
  }

  public static void reset(MyMaterialGridviewAdapter.ViewHolder target) {
    target.iv_screenshot = null;
    target.tv_duration = null;
    target.iv_checked = null;
  }
}
