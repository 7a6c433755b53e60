/*
 * Binds MyFocusActivity's prompt text and pull-to-refresh list: inject finds each required view by
 * id in source through the finder, casts it to the field's type and assigns it, and reset sets
 * both fields back to null.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

public class MyFocusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyFocusActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_tv_prompt, "field 'empty_tv_prompt'");
    target.empty_tv_prompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_myfriends_list, "field 'lv_myfriends_list'");
    target.lv_myfriends_list = (PullToRefreshListView) view;
  }

  public static void reset(MyFocusActivity target) {
    target.empty_tv_prompt = null;
    target.lv_myfriends_list = null;
  }
}
