/*
 * Copies the four views of a draft list row into the fields of MyDraftAdapter.ViewHolder, and
 * nulls them again in reset; ButterKnife.inject, called from the holder's constructor, is what
 * leads to inject.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyDraftAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a row layout without one of these ids fails here with
   * the quoted field name instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MyDraftAdapter.ViewHolder target, Object source) {
    target.tvname = (TextView) finder.findRequiredView(source, R.id.tv_draft_name, "field 'tvname'");
    target.tvtime = (TextView) finder.findRequiredView(source, R.id.tv_draft_time, "field 'tvtime'");
    target.headicon = (ImageView) finder.findRequiredView(source, R.id.iv_draft_icon, "field 'headicon'");
    target.iv_loading = (ImageView) finder.findRequiredView(source, R.id.iv_draftitem_loading, "field 'iv_loading'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views.
   */
  public static void reset(MyDraftAdapter.ViewHolder target) {
    target.tvname = null;
    target.tvtime = null;
    target.headicon = null;
    target.iv_loading = null;
  }
}
