/*
 * Binds the list view with id lv_addfouces_list into the activity's lvAddfoucesList field, failing
 * if that view is missing, and reset sets the field back to null.
 */
package com.wellabex.android.ui;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MoreUserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MoreUserInfoActivity target, Object source) {
    target.lvAddfoucesList = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.lv_addfouces_list, "field 'lvAddfoucesList'");
  }

  public static void reset(com.wellabex.android.ui.MoreUserInfoActivity target) {
    target.lvAddfoucesList = null;
  }
}
