/*
 * Fills MyHomePageActivity's view fields from its layout, wires click handlers onto some of those
 * views, and later drops the field references again. inject looks up each id in source through the
 * ButterKnife Finder, casts the result to the field's declared type and stores it on target. For
 * ids that also have a click method, the same view gets a DebouncingOnClickListener that calls the
 * matching method on target. reset sets back to null the same 34 fields that inject assigns, in
 * the same order.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.PullToRefreshListViewXD;

public class MyHomePageActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with an exception when the id is
   * not in source. The string argument names the field, and the method where there is one, so the
   * error identifies the binding that needed the view. A view of the wrong class fails here on the
   * cast instead of later in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final MyHomePageActivity target, Object source) {
    // The view variable is reused for every binding that needs both a field and a listener, so one
    // lookup serves both and they refer to the same view object.
    View view;
    target.ivHeadMyhome = (ImageView) finder.findRequiredView(source, R.id.iv_head_myhome, "field 'ivHeadMyhome'");
    // iv_vip_mark, listBg, overlay, bgForData and the cursor views are stored uncast because their
    // fields are declared as plain View.
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark,"field 'iv_vip_mark'");
    target.linearX = (RelativeLayout)finder.findRequiredView(source,R.id.linear_x,"field 'linearX'");
    target.listBg = finder.findRequiredView(source, R.id.list_bg, "field 'listBg'");
    target.overlay = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.lvPulltorefresh = (PullToRefreshListViewXD) finder.findRequiredView(source, R.id.lv_pulltorefresh, "field 'lvPulltorefresh'");
    target.tvMyhomepageDescription = (TextView) finder.findRequiredView(source, R.id.tv_myhomepage_description, "field 'tvMyhomepageDescription'");
    target.rlMyhomepageMenu = (RelativeLayout)finder.findRequiredView(source,R.id.rl_myhomepage_menu,"field 'rlMyhomepageMenu'");
    target.llMyhomepageMenu = (LinearLayout)finder.findRequiredView(source,R.id.ll_myhomepage_menu,"field 'llMyhomepageMenu'");
    view = finder.findRequiredView(source, R.id.iv_myhomepage_avatar, "field 'ivMyhomepageAvatar' and method 'clickAvatar'");
    target.ivMyhomepageAvatar = (ImageView) view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a rapid
    // double tap does not run clickAvatar twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickAvatar();
        }
      });
    target.tvMyhomepageNickname = (TextView) finder.findRequiredView(source, R.id.tv_myhomepage_nickname, "field 'tvMyhomepageNickname'");
    target.tvTitlebarNickname = (TextView)finder.findRequiredView(source,R.id.tv_titlebar_nickname,"field 'tvTitlebarNickname'");
    target.ivMyhomepageItemSex = (ImageView) finder.findRequiredView(source, R.id.iv_myhomepage_item_sex, "field 'ivMyhomepageItemSex'");
    target.relativeLayout1 = (RelativeLayout) finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'");
    // iv_mylevel, iv_rank and tv_rank each get their own listener instance, and all three forward
    // to clickRank.
    view = finder.findRequiredView(source, R.id.iv_mylevel, "field 'ivMylevel' and method 'clickRank'");
    target.ivMylevel = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickRank();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'ivRank' and method 'clickRank'");
    target.ivRank = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickRank();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'clickRank'");
    target.tvRank = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickRank();
        }
      });
    // clickBtnFocus disables this button while a follow request runs, which is why the field is
    // cast to Button.
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'clickBtnFocus'");
    target.btnFocus = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickBtnFocus();
        }
      });
    target.bgForData = finder.findRequiredView(source, R.id.bg_for_data, "field 'bgForData'");
    target.tvWorks = (TextView) finder.findRequiredView(source, R.id.tv_works, "field 'tvWorks'");
    target.cursorWorks = finder.findRequiredView(source, R.id.cursor_works, "field 'cursorWorks'");
    // On each tab, only the RelativeLayout row takes the click; its TextView and cursor view are
    // bound without listeners.
    view = finder.findRequiredView(source, R.id.rl_works, "field 'rlWorks' and method 'clickWorks'");
    target.rlWorks = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickWorks();
        }
      });
    target.tvAttention = (TextView) finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.cursorAttention = finder.findRequiredView(source, R.id.cursor_attention, "field 'cursorAttention'");
    view = finder.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'clickAttention'");
    target.rlAttention = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickAttention();
        }
      });
    target.tvFans = (TextView) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.cursorFans = finder.findRequiredView(source, R.id.cursor_fans, "field 'cursorFans'");
    view = finder.findRequiredView(source, R.id.rl_fans, "field 'rlFans' and method 'clickFans'");
    target.rlFans = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickFans();
        }
      });
    target.rlMeum = (RelativeLayout) finder.findRequiredView(source, R.id.rl_meum, "field 'rlMeum'");
    // The more view opens the block popup through clickMore.
    view = finder.findRequiredView(source, R.id.btn_myhome_more, "field 'btnMyhomeMore' and method 'clickMore'");
    target.btnMyhomeMore = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickMore();
        }
      });
    target.rlTitlebar = (RelativeLayout) finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
    target.tvWithoutMyhome = (TextView) finder.findRequiredView(source, R.id.tv_without_myhome, "field 'tvWithoutMyhome'");
    // This view is cast to LinearLayout to match its field, and its handler clickBack finishes the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_myhomepage_back, "field 'ivMyhomepageBack' and method 'clickBack'");
    target.ivMyhomepageBack = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickBack();
        }
      });
    target.activityMyhomepage = (RelativeLayout) finder.findRequiredView(source, R.id.activity_myhomepage, "field 'activityMyhomepage'");
  }

  /**
   * Only the activity's references are cleared. The listeners set by inject stay attached to the
   * views themselves.
   */
  public static void reset(MyHomePageActivity target) {
    target.ivHeadMyhome = null;
    target.iv_vip_mark = null;
    target.linearX = null;
    target.listBg = null;
    target.overlay = null;
    target.lvPulltorefresh = null;
    target.tvMyhomepageDescription = null;
    target.rlMyhomepageMenu = null;
    target.llMyhomepageMenu = null;
    target.ivMyhomepageAvatar = null;
    target.tvMyhomepageNickname = null;
    target.tvTitlebarNickname = null;
    target.ivMyhomepageItemSex = null;
    target.relativeLayout1 = null;
    target.ivMylevel = null;
    target.ivRank = null;
    target.tvRank = null;
    target.btnFocus = null;
    target.bgForData = null;
    target.tvWorks = null;
    target.cursorWorks = null;
    target.rlWorks = null;
    target.tvAttention = null;
    target.cursorAttention = null;
    target.rlAttention = null;
    target.tvFans = null;
    target.cursorFans = null;
    target.rlFans = null;
    target.rlMeum = null;
    target.btnMyhomeMore = null;
    target.rlTitlebar = null;
    target.tvWithoutMyhome = null;
    target.ivMyhomepageBack = null;
    target.activityMyhomepage = null;
  }
}
