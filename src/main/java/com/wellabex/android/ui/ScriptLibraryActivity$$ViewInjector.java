/*
 * Binds the activity's two list views from the source by resource id, failing if either is
 * missing, and clears both references again on reset.
 */
package com.wellabex.android.ui;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ScriptLibraryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ScriptLibraryActivity target, Object source) {
    target.scriptLibList = (com.wellabex.android.views.expandablelistView.PinnedHeaderExpandableListView) finder.findRequiredView(source, R.id.script_lib_list, "field 'scriptLibList'");
    target.sticky_layout = (com.wellabex.android.views.expandablelistView.StickyLayout) finder.findRequiredView(source, R.id.sticky_layout, "field 'sticky_layout'");
  }

  /**
   * Undoes inject by nulling both fields, so any use of the views after this and before another
   * inject sees null.
   */
  public static void reset(com.wellabex.android.ui.ScriptLibraryActivity target) {
    target.scriptLibList = null;
    target.sticky_layout = null;
  }
}
