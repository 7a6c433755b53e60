/*
 * Binds the two views TechnologyActivity needs from the given source. inject looks each one up by
 * id through the finder as a required view and casts it into the target's field. reset sets both
 * fields back to null.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class TechnologyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.TechnologyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_useing_help, "field 'viewpager_useing_help'");
    target.viewpager_useing_help = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.using_help_ll_doc, "field 'using_help_ll_doc'");
    target.using_help_ll_doc = (LinearLayout) view;
  }

  public static void reset(TechnologyActivity target) {
    target.viewpager_useing_help = null;
    target.using_help_ll_doc = null;
  }
}
