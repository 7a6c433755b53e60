/*
 * Binds the views of the VideoHepaiFragment layout to the fragment's fields and wires two click
 * handlers. inject looks up each id in source through the ButterKnife finder, casts the result to
 * the field's widget type and stores it on target. The avatar image and the write-text container
 * also get listeners that call back into the fragment. reset clears the same eleven fields again,
 * so inject needs the inflated layout, and reset belongs where those views stop being used.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class VideoHepaiFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoHepaiFragment target, Object source) {
    View view;
    // The view is held in a local because it serves both the field and the listener; the
    // description string names both bindings, so a missing id reports which one failed.
    view = finder.findRequiredView(source, R.id.iv_uper_avatar, "field 'ivUperAvatar' and method 'clickUperAvatar'");
    target.ivUperAvatar = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters rapid repeated clicks before doClick reaches the
        // fragment's handler.
        @Override public void doClick(
          View v
        ) {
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
    view = finder.findRequiredView(source, R.id.rl_write_text, "field 'rlWriteText' and method 'clickWriteTextBtn'");
    target.rlWriteText = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickWriteTextBtn();
        }
      });
    target.ivBtnWriteText = (ImageView) finder.findRequiredView(source, R.id.iv_btn_write_text, "field 'ivBtnWriteText'");
    target.tvBtnWriteText = (TextView) finder.findRequiredView(source, R.id.tv_btn_write_text, "field 'tvBtnWriteText'");
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay attached to the views.
   */
  public static void reset(VideoHepaiFragment target) {
    target.ivUperAvatar = null;
    target.tvUperName = null;
    target.ivUperSex = null;
    target.tvVideoUploadtime = null;
    target.ivViews = null;
    target.tvViews = null;
    target.tvVideoTitle = null;
    target.llToVideointro = null;
    target.rlWriteText = null;
    target.ivBtnWriteText = null;
    target.tvBtnWriteText = null;
  }
}
