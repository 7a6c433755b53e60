/*
 * Binds the activity's six injected view fields to views found by id in a given source, and clears
 * them again. Each lookup passes the quoted field name as the description the finder uses for a
 * required view that is missing.
 */
package com.wellabex.android.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;

public class ChannelWriteTextActivity$$ViewInjector {
  /**
   * Each found view is cast to the field's declared type, so a layout whose id belongs to a
   * different widget class fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ChannelWriteTextActivity target, Object source) {
    target.gv_channel = (PullToRefreshHeaderGridView) finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.theme_show_top = (LinearLayout) finder.findRequiredView(source, R.id.theme_show_top, "field 'theme_show_top'");
    target.theme_float_new = (TextView) finder.findRequiredView(source, R.id.theme_float_new, "field 'theme_float_new'");
    target.theme_float_newimg = (ImageView) finder.findRequiredView(source, R.id.theme_float_newimg, "field 'theme_float_newimg'");
    target.theme_float_hot = (TextView) finder.findRequiredView(source, R.id.theme_float_hot, "field 'theme_float_hot'");
    target.theme_float_hotimg = (ImageView) finder.findRequiredView(source, R.id.theme_float_hotimg, "field 'theme_float_hotimg'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views; the handler's
   * null check on gv_channel then skips the refresh-complete call.
   */
  public static void reset(com.wellabex.android.ui.ChannelWriteTextActivity target) {
    target.gv_channel = null;
    target.theme_show_top = null;
    target.theme_float_new = null;
    target.theme_float_newimg = null;
    target.theme_float_hot = null;
    target.theme_float_hotimg = null;
  }
}
