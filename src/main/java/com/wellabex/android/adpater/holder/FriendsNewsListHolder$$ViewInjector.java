/*
 * Binds the view fields of FriendsNewsListHolder to views looked up by resource id from a source,
 * and wires five of those views to the holder's click methods. The holder's constructor triggers
 * inject through ButterKnife.inject with the row's root view, and reset clears the same fields
 * again. Every lookup is required, so the layout must contain each id listed here. Each cast
 * assumes the view in the layout has the type of the field it fills.
 */
package com.wellabex.android.adpater.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.DiyColorTextView;

public class FriendsNewsListHolder$$ViewInjector {
  /**
   * Looks up each view with finder.findRequiredView in a fixed order. If an id is missing, the
   * lookup fails and the quoted description names the field and any click method that broke,
   * leaving the later fields unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final FriendsNewsListHolder target, Object source) {
    View view;
    target.friend_home_all = (RelativeLayout) finder.findRequiredView(source, R.id.friend_home_all, "field 'friend_home_all'");
    // The view is kept in a local so it can be stored in the field and given a click listener
    // without a second lookup.
    view = finder.findRequiredView(source, R.id.rl_vr, "field 'rl_vr' and method 'vrClick'");
    target.rl_vr = (RelativeLayout) view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap on the play area reaches vrClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // vrClick receives the clicked view; hepaiClick, userClick and favorClick take no
        // argument, so their wrappers discard it.
        target.vrClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vr, "field 'iv_vr' and method 'hepaiClick'");
    target.iv_vr = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hepaiClick();
      }
    });
    target.iv_cover = (ImageView) finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_friend_userid_head, "field 'iv_friend_userid_head' and method 'userClick'");
    target.iv_friend_userid_head = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClick();
      }
    });
    target.tv_upername = (TextView) finder.findRequiredView(source, R.id.tv_upername, "field 'tv_upername'");
    target.iv_sex = (ImageView) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.tv_date = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_views = (TextView) finder.findRequiredView(source, R.id.tv_views, "field 'tv_views'");
    // No cast here because the holder declares iv_vip_mark as a plain View, and only its
    // visibility is ever changed.
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
    target.ll_video = (LinearLayout) finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    // Cast to the project's DiyColorTextView, which the holder uses to highlight and make
    // clickable the topic tags in the description.
    target.tv_friend_video_info = (DiyColorTextView) finder.findRequiredView(source, R.id.tv_friend_video_info, "field 'tv_friend_video_info'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'favorClick'");
    target.ll_zan = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favorClick();
      }
    });
    target.iv_report_part = (ImageView) finder.findRequiredView(source, R.id.iv_report_part, "field 'iv_report_part'");
    target.friend_video_coll = (TextView) finder.findRequiredView(source, R.id.friend_video_coll, "field 'friend_video_coll'");
    // The call below must match the holder's conmmentClick spelling exactly; the quoted string
    // only labels errors.
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'conmmentClick'");
    target.ll_comment = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.conmmentClick(p0);
      }
    });
    target.friend_video_comm = (TextView) finder.findRequiredView(source, R.id.friend_video_comm, "field 'friend_video_comm'");
    target.ll_vv_share = (LinearLayout) finder.findRequiredView(source, R.id.ll_vv_share, "field 'll_vv_share'");
    target.ll_top_bar_zhuanfa = (RelativeLayout) finder.findRequiredView(source, R.id.ll_top_bar_zhuanfa, "field 'll_top_bar_zhuanfa'");
    target.ll_zhuanfa = (LinearLayout) finder.findRequiredView(source, R.id.ll_zhuanfa, "field 'll_zhuanfa'");
    target.iv_friend_zhuanfa_head = (ImageView) finder.findRequiredView(source, R.id.iv_friend_zhuanfa_head, "field 'iv_friend_zhuanfa_head'");
    target.tv_upername_zhuanfa = (TextView) finder.findRequiredView(source, R.id.tv_upername_zhuanfa, "field 'tv_upername_zhuanfa'");
    target.iv_sex_zhuanfa = (ImageView) finder.findRequiredView(source, R.id.iv_sex_zhuanfa, "field 'iv_sex_zhuanfa'");
    target.tv_date_zhuanfa = (TextView) finder.findRequiredView(source, R.id.tv_date_zhuanfa, "field 'tv_date_zhuanfa'");
    target.tv_info_zhuanfa = (TextView) finder.findRequiredView(source, R.id.tv_info_zhuanfa, "field 'tv_info_zhuanfa'");
  }

  /**
   * Sets every field that inject assigned back to null so the holder stops referencing the views.
   * The click listeners already set on the views are not removed and still reference the holder.
   */
  public static void reset(FriendsNewsListHolder target) {
    target.friend_home_all = null;
    target.rl_vr = null;
    target.iv_vr = null;
    target.iv_cover = null;
    target.iv_friend_userid_head = null;
    target.tv_upername = null;
    target.iv_sex = null;
    target.tv_date = null;
    target.tv_views = null;
    target.iv_vip_mark = null;
    target.ll_video = null;
    target.tv_friend_video_info = null;
    target.ll_zan = null;
    target.iv_report_part = null;
    target.friend_video_coll = null;
    target.ll_comment = null;
    target.friend_video_comm = null;
    target.ll_vv_share = null;
    target.ll_top_bar_zhuanfa = null;
    target.ll_zhuanfa = null;
    target.iv_friend_zhuanfa_head = null;
    target.tv_upername_zhuanfa = null;
    target.iv_sex_zhuanfa = null;
    target.tv_date_zhuanfa = null;
    target.tv_info_zhuanfa = null;
  }
}
