/*
 * Connects IndexActivity's view fields to views looked up by id in a source, attaches debounced
 * click listeners that call the activity's handler methods, and later clears those fields again.
 * Every lookup goes through findRequiredView, so inject only works once the activity's layout is
 * in place. reset nulls each field and list that inject set, but does not remove the listeners
 * from the views.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.UploadProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexActivity$$ViewInjector {
  /**
   * Each lookup's last argument names the field or method that needs the view, so a missing id
   * fails with a message naming what asked for it. Plain fields are cast straight to their
   * declared widget types.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.IndexActivity target, Object source) {
    target.mTabHost = (TabHost) finder.findRequiredView(source, R.id.tabhost, "field 'mTabHost'");
    target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
    target.status_bar_bg = finder.findRequiredView(source, R.id.status_bar_bg, "field 'status_bar_bg'");
    target.fl_radiogroup_topbar = (FrameLayout) finder.findRequiredView(source, R.id.fl_radiogroup_topbar, "field 'fl_radiogroup_topbar'");
    target.set_hot_dot_img = (ImageView) finder.findRequiredView(source, R.id.set_hot_dot_img, "field 'set_hot_dot_img'");
    target.radio_main = (RadioButton) finder.findRequiredView(source, R.id.radio_main, "field 'radio_main'");
    target.radio_friends_news = (RadioButton) finder.findRequiredView(source, R.id.radio_friends_news, "field 'radio_friends_news'");
    target.rl_splash = (RelativeLayout) finder.findRequiredView(source, R.id.rl_splash, "field 'rl_splash'");
    target.iv_start_img = (ImageView) finder.findRequiredView(source, R.id.iv_start_img, "field 'iv_start_img'");
    // Reused for the views that need both a field assignment and a click listener, and for those
    // that only get a listener.
    View view;
    view = finder.findRequiredView(source, R.id.main_menu, "field 'main_menu' and method 'clickMainMenu'");
    target.main_menu = (ImageView) view;
    // ButterKnife's DebouncingOnClickListener swallows rapid repeat clicks, so a double tap on the
    // menu button does not toggle the mask panel twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickMainMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.masks_pager, "field 'masks_pager' and method 'clickMasks'");
    target.masks_pager = (RelativeLayout) view;
    // The mask panel's own listener calls clickMasks, so tapping anywhere on the panel behaves
    // like the menu button.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickMasks();
        }
      });
    target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.iv_shoot1 = (ImageView) finder.findRequiredView(source, R.id.iv_shoot1, "field 'iv_shoot1'");
    target.iv_shoot2 = (ImageView) finder.findRequiredView(source, R.id.iv_shoot2, "field 'iv_shoot2'");
    target.iv_shoot3 = (ImageView) finder.findRequiredView(source, R.id.iv_shoot3, "field 'iv_shoot3'");
    target.llUploding = (LinearLayout) finder.findRequiredView(source, R.id.ll_uploding, "field 'llUploding'");
    target.pb_uploading = (UploadProgressBar) finder.findRequiredView(source, R.id.pb_uploading, "field 'pb_uploading'");
    // The search icon is never stored in a field; it only gets a listener that calls searchClick.
    view = finder.findRequiredView(source, R.id.iv_choice_search, "method 'searchClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.searchClick();
        }
      });
    // The three shortcut layouts each get a listener here and are looked up again below for
    // indexMasksPagers, so the same views both open screens and take part in the shoot animations.
    view = finder.findRequiredView(source, R.id.ll_scriptMv, "method 'toScrtptMv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toScrtptMv();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_addMaterial, "method 'toAddMaterial'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toAddMaterial();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_MvCreate, "method 'toMvCreate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toMvCreate();
        }
      });
    // The list order is fixed as ll_scriptMv, ll_addMaterial, ll_MvCreate, matching the order of
    // the three labels in textViewList.
    target.indexMasksPagers = ButterKnife.Finder.listOf(new LinearLayout[]{(LinearLayout) finder.findRequiredView(source, R.id.ll_scriptMv, "indexMasksPagers"), (LinearLayout) finder.findRequiredView(source, R.id.ll_addMaterial, "indexMasksPagers"), (LinearLayout) finder.findRequiredView(source, R.id.ll_MvCreate, "indexMasksPagers")});
    // These are passed as plain View objects, in the order tv_shoot1, tv_shoot2, tv_shoot3.
    target.textViewList = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.tv_shoot1, "textViewList"), finder.findRequiredView(source, R.id.tv_shoot2, "textViewList"), finder.findRequiredView(source, R.id.tv_shoot3, "textViewList"));
  }

  /**
   * Releases the activity's references to its views; the listeners still hold the target, so the
   * views must not be clicked after this.
   */
  public static void reset(com.wellabex.android.ui.IndexActivity target) {
    target.mTabHost = null;
    target.mRadioGroup = null;
    target.status_bar_bg = null;
    target.fl_radiogroup_topbar = null;
    target.set_hot_dot_img = null;
    target.radio_main = null;
    target.radio_friends_news = null;
    target.rl_splash = null;
    target.iv_start_img = null;
    target.main_menu = null;
    target.masks_pager = null;
    target.magicIndicator = null;
    target.iv_shoot1 = null;
    target.iv_shoot2 = null;
    target.iv_shoot3 = null;
    target.llUploding = null;
    target.pb_uploading = null;
    target.indexMasksPagers = null;
    target.textViewList = null;
  }
}
