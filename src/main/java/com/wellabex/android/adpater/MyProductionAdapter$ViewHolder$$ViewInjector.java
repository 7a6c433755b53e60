/*
 * Binds the three views of a production grid cell onto its holder and clears them again. inject
 * looks up each view by id in the source and casts it, and reset sets the same fields to null.
 * Every lookup is required, so a layout missing one of these ids fails with an error naming the
 * field.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

//个人制作列表
public class MyProductionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.MyProductionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot_myvideo, "field 'iv_screentshot'");
    target.iv_screentshot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_myvideo_select, "field 'iv_select'");
    target.iv_select = (ImageView) view;
  }

  public static void reset(com.wellabex.android.adpater.MyProductionAdapter.ViewHolder target) {
    target.iv_screentshot = null;
    target.tv_date = null;
    target.iv_select = null;
  }
}
