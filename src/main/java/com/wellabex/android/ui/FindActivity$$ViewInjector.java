/*
 * Binds FindActivity's pager, radio group, its enclosing layout and the empty view to the views
 * with matching ids in the given source, and clears them again. inject must run before the
 * activity uses these fields, since refresh and the listeners read them. reset sets all four back
 * to null, in the same order.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.widget.EmptyView;

public class FindActivity$$ViewInjector {
  /**
   * Each view is looked up as required, with the quoted field name passed along to identify a
   * missing view.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.FindActivity target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewpager_find, "field 'mViewPager'");
    target.myRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radiogroup_topbar, "field 'myRadioGroup'");
    target.ll_radiogroup_topbar = (LinearLayout) finder.findRequiredView(source, R.id.ll_radiogroup_topbar, "field 'll_radiogroup_topbar'");
    target.emptyview = (EmptyView) finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
  }

  public static void reset(com.wellabex.android.ui.FindActivity target) {
    target.mViewPager = null;
    target.myRadioGroup = null;
    target.ll_radiogroup_topbar = null;
    target.emptyview = null;
  }
}
