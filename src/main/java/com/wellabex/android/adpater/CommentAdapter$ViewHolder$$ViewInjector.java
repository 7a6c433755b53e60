/*
 * Connects each view in a comment list row to the matching field of CommentAdapter.ViewHolder, and
 * clears those fields again. inject looks up every id through the Finder on the source object and
 * casts the result to the field's type. reset sets every field back to null.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class CommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, and the quoted string names the field in the error ButterKnife raises
   * when the id is absent from the layout. A view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.report_hot_dot_img, "field 'report_hot_dot_img'");
    target.report_hot_dot_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_videoname, "field 'tv_videoname'");
    target.tv_videoname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pl, "field 'tv_pl'");
    target.tv_pl = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_voice_content, "field 'iv_voice_content'");
    target.iv_voice_content = (ImageView) view;
    // The rl_btn id fills the field named item_btn, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.rl_btn, "field 'item_btn'");
    target.item_btn = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listitem, "field 'listitem'");
    target.listitem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
    // No cast is needed, because iv_vip_mark is declared as a plain View.
    target.iv_vip_mark = view;
  }

  /**
   * Nulls all twelve fields that inject set, so the holder stops referring to the row's views.
   */
  public static void reset(CommentAdapter.ViewHolder target) {
    target.iv_head = null;
    target.report_hot_dot_img = null;
    target.iv_sex = null;
    target.tv_nickname = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_videoname = null;
    target.tv_pl = null;
    target.iv_voice_content = null;
    target.item_btn = null;
    target.listitem = null;
    target.iv_vip_mark = null;
  }
}
