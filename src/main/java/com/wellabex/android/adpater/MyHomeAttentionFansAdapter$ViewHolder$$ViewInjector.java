/*
 * Copies the seven row views used by MyHomeAttentionFansAdapter into its ViewHolder and clears
 * them in reset. ButterKnife.inject, called from the holder's constructor, is what leads to
 * inject.
 */
package com.wellabex.android.adpater;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyHomeAttentionFansAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id is required: a row layout that lacks one fails here with the quoted field name
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MyHomeAttentionFansAdapter.ViewHolder target, Object source) {
    target.ivHeadPortraits = (ImageView) finder.findRequiredView(source, R.id.iv_head_portraits, "field 'ivHeadPortraits'");
    target.tvNickname = (TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.ivSex = (ImageView) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    // shield and iv_vip_mark are typed as plain View, so their lookups need no cast.
    target.shield = finder.findRequiredView(source, R.id.shield, "field 'shield'");
    target.addfoucesBtn = (Button) finder.findRequiredView(source, R.id.addfouces_btn, "field 'addfoucesBtn'");
    target.listitem = (RelativeLayout) finder.findRequiredView(source, R.id.listitem, "field 'listitem'");
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
  }

  /**
   * Nulls all seven references so the holder no longer keeps the row's views.
   */
  public static void reset(MyHomeAttentionFansAdapter.ViewHolder target) {
    target.ivHeadPortraits = null;
    target.tvNickname = null;
    target.ivSex = null;
    target.shield = null;
    target.addfoucesBtn = null;
    target.listitem = null;
    target.iv_vip_mark = null;
  }
}
