/*
 * Binds MyFansActivity's empty prompt and pull-to-refresh fans list to views that the ButterKnife
 * finder looks up by id, and reset nulls both fields.
 */
package com.wellabex.android.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

public class MyFansActivity$$ViewInjector
{
  /**
   * Either lookup fails with the quoted field name if the layout lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, MyFansActivity activity, Object source)
  {
    activity.empty_tv_prompt = ((TextView)finder.findRequiredView(source, R.id.empty_tv_prompt, "field 'empty_tv_prompt'"));
    activity.lv_myfriends_list = ((PullToRefreshListView)finder.findRequiredView(source, R.id.lv_myfriends_list, "field 'lv_myfriends_list'"));
  }

  public static void reset(MyFansActivity activity)
  {
    activity.empty_tv_prompt = null;
    activity.lv_myfriends_list = null;
  }
}
