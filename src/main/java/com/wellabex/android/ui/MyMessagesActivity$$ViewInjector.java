/*
 * Binds the four views that MyMessagesActivity marks with @InjectView. inject looks up each id in
 * the given source through the Finder, which requires the view to exist, and casts the view onto
 * the matching field. reset sets the same four fields back to null.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyMessagesActivity$$ViewInjector {
  /**
   * Each description string names its field, so a missing view's error from the Finder says which
   * field failed.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MyMessagesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_nav_content, "field 'rg_nav_content'");
    target.rg_nav_content = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.iv_nav_indicator, "field 'iv_nav_indicator'");
    target.iv_nav_indicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'll_indicator'");
    target.ll_indicator = (HorizontalScrollView) view;
  }

  public static void reset(com.wellabex.android.ui.MyMessagesActivity target) {
    target.rg_nav_content = null;
    target.iv_nav_indicator = null;
    target.viewpager = null;
    target.ll_indicator = null;
  }
}
