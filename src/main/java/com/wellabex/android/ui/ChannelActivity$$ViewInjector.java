/*
 * Binds ChannelActivity's pager, empty view and tab indicator fields to the views with matching
 * ids in the given source, and clears them again. inject must run before the activity touches
 * these fields, and reset sets all three back to null.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.widget.EmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChannelActivity$$ViewInjector {
  /**
   * Each lookup is a required one, and the quoted field name is passed with the id so a missing
   * view can be reported by field.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ChannelActivity target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.emptyview = (EmptyView) finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
  }

  public static void reset(com.wellabex.android.ui.ChannelActivity target) {
    target.mViewPager = null;
    target.emptyview = null;
    target.magicIndicator = null;
  }
}
