/*
 * Binds the two injected views of ChoiceActivity: inject finds each required view by id in source
 * and casts it into the matching field, and reset clears both fields to null.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ChoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ChoiceActivity target, Object source) {
    View view;
    // The description string names the target field, and findRequiredView uses it in its error
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.gv_channel, "field 'gv_choice'");
    target.gv_choice = (com.handmark.pulltorefresh.library.HeaderGridView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (com.wellabex.android.widget.refreshlayout.RefreshLayout) view;

  }

  public static void reset(com.wellabex.android.ui.ChoiceActivity target) {
    target.gv_choice = null;
    target.refreshLayout = null;
  }
}
