/*
 * Fills an ImportVideoGridviewAdapter.ViewHolder with views looked up by id in the given source,
 * and sets those fields back to null on reset.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ImportVideoGridviewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportVideoGridviewAdapter.ViewHolder target, Object source) {
    // The last argument names the field in the error ButterKnife raises when a required view is
    // absent.
    target.iv_screenshot = (ImageView) finder.findRequiredView(source, R.id.iv_screenshot, "field 'iv_screenshot'");
    target.tv_duration = (TextView) finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.iv_checked = (ImageView) finder.findRequiredView(source, R.id.iv_checked, "field 'iv_checked'");
  }

  public static void reset(ImportVideoGridviewAdapter.ViewHolder target) {
    target.iv_screenshot = null;
    target.tv_duration = null;
    target.iv_checked = null;
  }
}
