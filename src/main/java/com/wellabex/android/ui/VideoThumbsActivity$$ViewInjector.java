/*
 * Binds the likers screen's empty-state text and pull-to-refresh list by id in inject and nulls
 * both fields in reset. findRequiredView fails fast if either id is missing from the layout.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

public class VideoThumbsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.wellabex.android.ui.VideoThumbsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_tv_prompt, "field 'empty_tv_prompt'");
    target.empty_tv_prompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_myfriends_list, "field 'lv_myfriends_list'");
    target.lv_myfriends_list = (PullToRefreshListView) view;
  }

  public static void reset(com.wellabex.android.ui.VideoThumbsActivity target) {
    target.empty_tv_prompt = null;
    target.lv_myfriends_list = null;
  }
}
