/*
 * Binds VideoWriteTextActivity's view fields to layout views by resource id, and attaches
 * debouncing click listeners that call four of its handler methods. inject assigns all twenty
 * fields, and reset sets the same twenty back to null. Every lookup is a required one, so inject
 * must run after the activity's layout has been set. reset only clears fields, and the click
 * listeners stay attached to the views.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.JCVideoPlayerStandardShowTitleAfterFullscreen;

public class VideoWriteTextActivity$$ViewInjector {
  /**
   * source is what finder searches, such as the activity or a root view. findRequiredView fails
   * with an error that quotes the description string when the id is absent, so any layout that
   * lacks one of these ids makes the whole injection fail.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.VideoWriteTextActivity target, Object source) {
    // One local is reused for each view that needs both a field assignment and a click listener.
    View view;
    target.playVideo = (JCVideoPlayerStandardShowTitleAfterFullscreen) finder.findRequiredView(source, R.id.play_video, "field 'playVideo'");
    target.progressDialogImg = (ImageView) finder.findRequiredView(source, R.id.progress_dialog_img, "field 'progressDialogImg'");
    target.progressDialogTv = (TextView) finder.findRequiredView(source, R.id.progress_dialog_tv, "field 'progressDialogTv'");
    target.rlPlayLoading = (RelativeLayout) finder.findRequiredView(source, R.id.rl_play_loading, "field 'rlPlayLoading'");
    target.videoViewComBackImg = (ImageView) finder.findRequiredView(source, R.id.videoView_com_back_img, "field 'videoViewComBackImg'");
    // The description names both the field and the handler method, so an error for a missing view
    // reports both users of it.
    view = finder.findRequiredView(source, R.id.ll_vvreturn, "field 'llVvreturn' and method 'finishBack'");
    target.llVvreturn = (LinearLayout) view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has moved on, so a
    // fast double tap runs finishBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view p0 is ignored because the target handlers take no arguments.
        @Override public void doClick(View p0) {
          target.finishBack();
        }
      });
    // The more button opens the report menu through moreActions.
    view = finder.findRequiredView(source, R.id.btn_videoplay_more, "field 'btnVideoplayMore' and method 'moreActions'");
    target.btnVideoplayMore = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.moreActions();
        }
      });
    target.rlVideoTopbar = (RelativeLayout) finder.findRequiredView(source, R.id.rl_video_topbar, "field 'rlVideoTopbar'");
    // Tapping the uploader avatar goes to clickUperAvatar, which opens the uploader's page.
    view = finder.findRequiredView(source, R.id.iv_uper_avatar, "field 'ivUperAvatar' and method 'clickUperAvatar'");
    target.ivUperAvatar = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickUperAvatar();
        }
      });
    target.tvUperName = (TextView) finder.findRequiredView(source, R.id.tv_uper_name, "field 'tvUperName'");
    target.ivUperSex = (ImageView) finder.findRequiredView(source, R.id.iv_uper_sex, "field 'ivUperSex'");
    target.tvVideoUploadtime = (TextView) finder.findRequiredView(source, R.id.tv_video_uploadtime, "field 'tvVideoUploadtime'");
    target.ivViews = (ImageView) finder.findRequiredView(source, R.id.iv_views, "field 'ivViews'");
    target.tvViews = (TextView) finder.findRequiredView(source, R.id.tv_views, "field 'tvViews'");
    target.tvVideoTitle = (TextView) finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
    target.llToVideointro = (LinearLayout) finder.findRequiredView(source, R.id.ll_to_videointro, "field 'llToVideointro'");
    target.flVideo = (FrameLayout) finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    // clickWriteTextBtn disables this view while a download runs and enables it again afterwards,
    // so the debounce here only guards against taps before that happens.
    view = finder.findRequiredView(source, R.id.rl_write_text, "field 'rlWriteText' and method 'clickWriteTextBtn'");
    target.rlWriteText = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickWriteTextBtn();
        }
      });
    target.ivBtnWriteText = (ImageView) finder.findRequiredView(source, R.id.iv_btn_write_text, "field 'ivBtnWriteText'");
    target.tvBtnWriteText = (TextView) finder.findRequiredView(source, R.id.tv_btn_write_text, "field 'tvBtnWriteText'");
  }

  /**
   * Nulls each injected field so the activity drops its view references. Listeners set by inject
   * are not removed.
   */
  public static void reset(com.wellabex.android.ui.VideoWriteTextActivity target) {
    target.playVideo = null;
    target.progressDialogImg = null;
    target.progressDialogTv = null;
    target.rlPlayLoading = null;
    target.videoViewComBackImg = null;
    target.llVvreturn = null;
    target.btnVideoplayMore = null;
    target.rlVideoTopbar = null;
    target.ivUperAvatar = null;
    target.tvUperName = null;
    target.ivUperSex = null;
    target.tvVideoUploadtime = null;
    target.ivViews = null;
    target.tvViews = null;
    target.tvVideoTitle = null;
    target.llToVideointro = null;
    target.flVideo = null;
    target.rlWriteText = null;
    target.ivBtnWriteText = null;
    target.tvBtnWriteText = null;
  }
}
