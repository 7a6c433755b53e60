/*
 * Binds the single level-details ListView: inject finds it by id in source through the finder and
 * stores it in lv_level_details, and reset sets that field back to null.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyLevelDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyLevelDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_level_details, "field 'lv_level_details'");
    target.lv_level_details = (ListView) view;
  }

  public static void reset(MyLevelDetailsActivity target) {
    target.lv_level_details = null;
  }
}
