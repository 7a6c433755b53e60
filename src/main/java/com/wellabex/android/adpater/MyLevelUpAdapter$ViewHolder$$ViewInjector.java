/*
 * Binds the event, single and limit text views of a level-up row to a MyLevelUpAdapter.ViewHolder.
 * Each lookup fails with the quoted field name if the id is absent. reset nulls all three fields
 * so the holder drops the row's views.
 */
package com.wellabex.android.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyLevelUpAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyLevelUpAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_event, "field 'tv_event'");
    target.tv_event = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_single, "field 'tv_single'");
    target.tv_single = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
    target.tv_limit = (android.widget.TextView) view;
  }

  public static void reset(MyLevelUpAdapter.ViewHolder target) {
    target.tv_event = null;
    target.tv_single = null;
    target.tv_limit = null;
  }
}
