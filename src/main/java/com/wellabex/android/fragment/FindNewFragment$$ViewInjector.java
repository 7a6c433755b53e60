/*
 * Binds FindNewFragment's five view fields to their layout views by id, and nulls them again when
 * the views are released.
 */
package com.wellabex.android.fragment;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class FindNewFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here, and the text string
   * names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.FindNewFragment target, Object source) {
    target.mImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.img1, "field 'mImageView'");
    target.mHorizontalScrollView = (android.widget.HorizontalScrollView) finder.findRequiredView(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'");
    target.mViewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.emptyview = (com.wellabex.android.widget.EmptyView) finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.myRadioGroup = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_nav_content, "field 'myRadioGroup'");
  }

  /**
   * Nulling the fields drops the fragment's hold on the old views.
   */
  public static void reset(com.wellabex.android.fragment.FindNewFragment target) {
    target.mImageView = null;
    target.mHorizontalScrollView = null;
    target.mViewPager = null;
    target.emptyview = null;
    target.myRadioGroup = null;
  }
}
