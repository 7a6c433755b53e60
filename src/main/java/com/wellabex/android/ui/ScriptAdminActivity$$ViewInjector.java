/*
 * Looks up the list view and empty-state text of ScriptAdminActivity by resource id and stores
 * them in its fields; reset sets both fields back to null.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellabex.android.R;

public class ScriptAdminActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScriptAdminActivity target, Object source) {
    View view;
    // The quoted field name serves only to describe a required view that cannot be found.
    view = finder.findRequiredView(source, R.id.script_content_data, "field 'dataList'");
    target.dataList = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.script_no_downloaded_tips, "field 'script_no_downloaded_tips'");
    target.script_no_downloaded_tips = (TextView) view;
  }

  public static void reset(ScriptAdminActivity target) {
    target.dataList = null;
    target.script_no_downloaded_tips = null;
  }
}
