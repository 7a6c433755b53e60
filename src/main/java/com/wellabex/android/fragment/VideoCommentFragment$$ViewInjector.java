/*
 * Binds views from VideoCommentFragment's layout to the fragment's fields and routes clicks on
 * seven of them to its handler methods; reset later clears those fields again. inject can only run
 * once the fragment's view exists, because every lookup goes through the finder against source.
 */
package com.wellabex.android.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.pager.PageControl;
import com.wellabex.android.widget.record.AudioRecordButton;

public class VideoCommentFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted description if its id is missing from source.
   * A layout that lacks any of these ids stops injection at that point, and the fields after it
   * stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.VideoCommentFragment target, Object source) {
    target.description_and_comments_View = (PullToRefreshListView) finder.findRequiredView(source, R.id.pl_description_and_comments, "field 'description_and_comments_View'");
    // Reused for each view that gets both a field and a click listener, so the listener is
    // attached to the same object that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_yuyin_switch, "field 'iv_yuyin_switch' and method 'switchCommentType'");
    target.iv_yuyin_switch = (ImageView) view;
    // DebouncingOnClickListener runs doClick only for the first of several clicks that arrive
    // close together, so a quick double tap calls switchCommentType once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The listener holds the final target, so the view keeps a reference to the fragment for
          // as long as this listener stays attached.
          target.switchCommentType();
        }
      });
    target.mAudioRecordButton = (AudioRecordButton) finder.findRequiredView(source, R.id.re_say_voice, "field 'mAudioRecordButton'");
    target.rl_text_comment = (RelativeLayout) finder.findRequiredView(source, R.id.rl_text_comment, "field 'rl_text_comment'");
    view = finder.findRequiredView(source, R.id.re_say, "field 're_say' and method 'editClick'");
    target.re_say = (ContainsEmojiEditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editClick();
        }
      });
    target.ll_face = (View) finder.findRequiredView(source, R.id.ll_face, "field 'll_face'");
    target.vp_face = (ViewPager) finder.findRequiredView(source, R.id.vp_face, "field 'vp_face'");
    target.vp_control = (PageControl) finder.findRequiredView(source, R.id.vp_control, "field 'vp_control'");
    // The layout id video_face is stored in the field ib_face, so searching the fragment for the
    // id's name will not lead to this field.
    view = finder.findRequiredView(source, R.id.video_face, "field 'ib_face' and method 'faceClick'");
    target.ib_face = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.faceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_like, "field 'll_like' and method 'll_likeClick'");
    target.ll_like = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ll_likeClick();
        }
      });
    target.iv_like = (ImageView) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.tv_like = (TextView) finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'll_share'");
    target.ll_share = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ll_share();
        }
      });
    target.iv_comments = (ImageView) finder.findRequiredView(source, R.id.iv_comments, "field 'iv_comments'");
    target.tv_comments = (TextView) finder.findRequiredView(source, R.id.tv_comments, "field 'tv_comments'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tv_input' and method 'tv_input'");
    target.tv_input = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tv_input();
        }
      });
    target.rl_info_footbar = (LinearLayout) finder.findRequiredView(source, R.id.ll_info_footbar, "field 'rl_info_footbar'");
    // sengmassage_text gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.sengmassage_text, "method 'sengmassageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sengmassageClick();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment drops its view references. The click
   * listeners stay attached to the views themselves.
   */
  public static void reset(com.wellabex.android.fragment.VideoCommentFragment target) {
    target.description_and_comments_View = null;
    target.iv_yuyin_switch = null;
    target.mAudioRecordButton = null;
    target.rl_text_comment = null;
    target.re_say = null;
    target.ll_face = null;
    target.vp_face = null;
    target.vp_control = null;
    target.ib_face = null;
    target.ll_like = null;
    target.iv_like = null;
    target.tv_like = null;
    target.ll_share = null;
    target.iv_comments = null;
    target.tv_comments = null;
    target.tv_input = null;
    target.rl_info_footbar = null;
  }
}
