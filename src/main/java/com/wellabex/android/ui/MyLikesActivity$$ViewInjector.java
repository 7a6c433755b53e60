/*
 * Looks up MyLikesActivity's empty-tips text view and pull-to-refresh list from a source by
 * resource id and stores them in its fields; reset nulls both fields again.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

public class MyLikesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MyLikesActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not found, so both views must
    // exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.empty_tips_tv, "field 'empty_tips_tv'");
    target.empty_tips_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_myfavorite_video, "field 'lv_myfavorite_video'");
    target.lv_myfavorite_video = (PullToRefreshListView) view;
  }

  public static void reset(com.wellabex.android.ui.MyLikesActivity target) {
    target.empty_tips_tv = null;
    target.lv_myfavorite_video = null;
  }
}
