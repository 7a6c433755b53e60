/*
 * Binds TopicActivity's grid and refresh layout from the given source. inject finds each required
 * view by id and casts it into the matching field, and reset sets both fields to null.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

public class TopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.TopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.gv_channel = (HeaderGridView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
  }

  public static void reset(TopicActivity target) {
    target.gv_channel = null;
    target.refreshLayout = null;
  }
}
