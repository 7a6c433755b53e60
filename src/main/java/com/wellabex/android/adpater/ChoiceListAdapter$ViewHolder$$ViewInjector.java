/*
 * Binds each field of a ChoiceListAdapter.ViewHolder to its view in an inflated list item, and
 * clears those bindings again. inject resolves every id through the ButterKnife finder against the
 * source view, and reset sets the same eight fields back to null, so the two methods must name the
 * same fields.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.RippleView;

public class ChoiceListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws rather than returning null when an id is absent from source; the
   * quoted field name is the text it uses to describe the missing binding.
   */
  public static void inject(ButterKnife.Finder finder, final ChoiceListAdapter.ViewHolder target, Object source) {
    target.tv_videoTitle1 = (TextView) finder.findRequiredView(source, R.id.tv_c_title_1, "field 'tv_videoTitle1'");
    target.tv_videocount1 = (TextView) finder.findRequiredView(source, R.id.textview_times_1, "field 'tv_videocount1'");
    target.tv_videoUperName1 = (TextView) finder.findRequiredView(source, R.id.tv_username1, "field 'tv_videoUperName1'");
    target.iv_vedioImage_1 = (ImageView) finder.findRequiredView(source, R.id.iv_vedioImage_1, "field 'iv_vedioImage_1'");
    target.iv_user_headport1 = (ImageView) finder.findRequiredView(source, R.id.iv_c_heanicon1, "field 'iv_user_headport1'");
    target.iv_icon_views = (ImageView) finder.findRequiredView(source, R.id.iv_icon_views, "field 'iv_icon_views'");
    target.rippleview_choiceness = (RippleView) finder.findRequiredView(source, R.id.rippleview_choiceness, "field 'rippleview_choiceness'");
    // iv_vip_mark is declared as a plain View in the holder, so its lookup needs no cast.
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
  }

  public static void reset(ChoiceListAdapter.ViewHolder target) {
    target.tv_videoTitle1 = null;
    target.tv_videocount1 = null;
    target.tv_videoUperName1 = null;
    target.iv_vedioImage_1 = null;
    target.iv_user_headport1 = null;
    target.iv_icon_views = null;
    target.rippleview_choiceness = null;
    target.iv_vip_mark = null;
  }
}
