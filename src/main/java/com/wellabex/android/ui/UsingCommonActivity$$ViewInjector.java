/*
 * Binds the three ToggleButton fields of the general-settings screen by view id in inject and
 * nulls them in reset. It adds no click listeners here, because the activity registers its own
 * toggle callbacks.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.ToggleButton;

public class UsingCommonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.wellabex.android.ui.UsingCommonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbtn_toggle, "field 'tbtn_toggle'");
    target.tbtn_toggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tbtn_toggle_notifi, "field 'tbtn_toggle_notifi'");
    target.tbtn_toggle_notifi = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tbtn_autoplay, "field 'tbtn_autoplay'");
    target.tbtn_autoplay = (ToggleButton) view;
  }

  public static void reset(com.wellabex.android.ui.UsingCommonActivity target) {
    target.tbtn_toggle = null;
    target.tbtn_toggle_notifi = null;
    target.tbtn_autoplay = null;
  }
}
