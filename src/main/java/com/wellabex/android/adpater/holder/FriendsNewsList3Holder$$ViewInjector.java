/*
 * Binds the row layout's views into a FriendsNewsList3Holder and wires its four click handlers.
 * inject looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on target. For rl_vr, the avatar, ll_zan and ll_comment it also installs a listener
 * that calls the matching holder method. reset nulls every field inject set. The holder's
 * constructor reaches inject through ButterKnife.inject, so all fields are set before bindData or
 * any click runs.
 */
package com.wellabex.android.adpater.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class FriendsNewsList3Holder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, which throws with the given description when the id is
   * absent from source, so a layout missing any of these ids fails at construction rather than
   * later with a null field. A view of another type fails the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.holder.FriendsNewsList3Holder target, Object source) {
    View view;
    target.friend_home_all = (RelativeLayout) finder.findRequiredView(source, R.id.friend_home_all, "field 'friend_home_all'");
    // Views that carry a handler are fetched once into view, so the same instance gets both the
    // field and the listener; the description names both, so a missing id reports the method it
    // affects.
    view = finder.findRequiredView(source, R.id.rl_vr, "field 'rl_vr' and method 'vrClick'");
    target.rl_vr = (RelativeLayout) view;
    view.setOnClickListener(
      new FriendsNewsList3Holder$$ViewInjector$1(target));
    target.iv_vr = (ImageView) finder.findRequiredView(source, R.id.iv_vr, "field 'iv_vr'");
    target.iv_cover = (ImageView) finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_friend_userid_head, "field 'iv_friend_userid_head' and method 'userClick'");
    target.iv_friend_userid_head = (ImageView) view;
    view.setOnClickListener(
      new FriendsNewsList3Holder$$ViewInjector$2(target));
    target.tv_upername = (TextView) finder.findRequiredView(source, R.id.tv_upername, "field 'tv_upername'");
    target.iv_sex = (ImageView) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.tv_date = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_views = (TextView) finder.findRequiredView(source, R.id.tv_views, "field 'tv_views'");
    target.rl_play_loading = (RelativeLayout) finder.findRequiredView(source, R.id.rl_play_loading, "field 'rl_play_loading'");
    // No cast here because the field is declared as a plain View; showLoading only animates it.
    target.progress_dialog_img = finder.findRequiredView(source, R.id.progress_dialog_img, "field 'progress_dialog_img'");
    target.progress_dialog_tv = (TextView) finder.findRequiredView(source, R.id.progress_dialog_tv, "field 'progress_dialog_tv'");
    target.ll_video = (LinearLayout) finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.tv_friend_video_name = (TextView) finder.findRequiredView(source, R.id.tv_friend_video_name, "field 'tv_friend_video_name'");
    target.tv_friend_video_info = (TextView) finder.findRequiredView(source, R.id.tv_friend_video_info, "field 'tv_friend_video_info'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'favorClick'");
    target.ll_zan = (LinearLayout) view;
    view.setOnClickListener(
      new FriendsNewsList3Holder$$ViewInjector$3(target));
    target.iv_report_part = (ImageView) finder.findRequiredView(source, R.id.iv_report_part, "field 'iv_report_part'");
    target.friend_video_coll = (TextView) finder.findRequiredView(source, R.id.friend_video_coll, "field 'friend_video_coll'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'conmmentClick'");
    target.ll_comment = (LinearLayout) view;
    view.setOnClickListener(
      new FriendsNewsList3Holder$$ViewInjector$4(target));
    target.friend_video_comm = (TextView) finder.findRequiredView(source, R.id.friend_video_comm, "field 'friend_video_comm'");
    target.ll_vv_share = (LinearLayout) finder.findRequiredView(source, R.id.ll_vv_share, "field 'll_vv_share'");
  }

  /**
   * Clears only the holder's references; the listeners that inject set stay on the views and still
   * hold target.
   */
  public static void reset(com.wellabex.android.adpater.holder.FriendsNewsList3Holder target) {
    target.friend_home_all = null;
    target.rl_vr = null;
    target.iv_vr = null;
    target.iv_cover = null;
    target.iv_friend_userid_head = null;
    target.tv_upername = null;
    target.iv_sex = null;
    target.tv_date = null;
    target.tv_views = null;
    target.rl_play_loading = null;
    target.progress_dialog_img = null;
    target.progress_dialog_tv = null;
    target.ll_video = null;
    target.tv_friend_video_name = null;
    target.tv_friend_video_info = null;
    target.ll_zan = null;
    target.iv_report_part = null;
    target.friend_video_coll = null;
    target.ll_comment = null;
    target.friend_video_comm = null;
    target.ll_vv_share = null;
  }
}
