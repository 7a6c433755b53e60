/*
 * Binds the detail screen's grid and floating tab bar views to the activity's fields. inject looks
 * up each required view by its id in the given source and casts it to the field's type. reset sets
 * the same six fields back to null.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;

public class ChannelDiyDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChannelDiyDetailActivity target, Object source) {
    View view;
    // The quoted text names the field for the error raised when the id is absent. Each cast must
    // match the view's class in the layout, or a ClassCastException follows.
    view = finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.gv_channel = (PullToRefreshHeaderGridView) view;
    view = finder.findRequiredView(source, R.id.theme_show_top, "field 'theme_show_top'");
    target.theme_show_top = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.theme_float_new, "field 'theme_float_new'");
    target.theme_float_new = (TextView) view;
    view = finder.findRequiredView(source, R.id.theme_float_newimg, "field 'theme_float_newimg'");
    target.theme_float_newimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.theme_float_hot, "field 'theme_float_hot'");
    target.theme_float_hot = (TextView) view;
    view = finder.findRequiredView(source, R.id.theme_float_hotimg, "field 'theme_float_hotimg'");
    target.theme_float_hotimg = (ImageView) view;
  }

  public static void reset(ChannelDiyDetailActivity target) {
    target.gv_channel = null;
    target.theme_show_top = null;
    target.theme_float_new = null;
    target.theme_float_newimg = null;
    target.theme_float_hot = null;
    target.theme_float_hotimg = null;
  }
}
