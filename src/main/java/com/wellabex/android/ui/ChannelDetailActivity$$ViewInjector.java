/*
 * Binds and unbinds the six view fields of ChannelDetailActivity. inject looks up each view by id
 * in source through the ButterKnife finder, casts it and stores it on the target. reset nulls the
 * same six fields so the activity stops holding those views.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;

public class ChannelDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ChannelDetailActivity target, Object source) {
    View view;
    // findRequiredView treats the id as mandatory; the description string names the field in the
    // finder's error when the view is absent.
    view = finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    // The cast assumes the layout declares this id with a compatible view type; a mismatch throws
    // ClassCastException here.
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

  public static void reset(com.wellabex.android.ui.ChannelDetailActivity target) {
    // reset clears exactly the fields inject assigned, in the same order.
    target.gv_channel = null;
    target.theme_show_top = null;
    target.theme_float_new = null;
    target.theme_float_newimg = null;
    target.theme_float_hot = null;
    target.theme_float_hotimg = null;
  }
}
