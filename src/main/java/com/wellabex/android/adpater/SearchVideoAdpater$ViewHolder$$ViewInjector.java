/*
 * Binds each view field of a SearchVideoAdpater.ViewHolder to its child view in the row layout and
 * wires four click handlers, then clears those fields again. inject looks up every id through the
 * ButterKnife Finder against source, casts it to the field's type, and, for the head portrait,
 * like, comment and share views, attaches a listener that forwards the tap to the holder's
 * matching method. reset nulls every field that inject assigned, so inject must run before the
 * holder reads its views.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class SearchVideoAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchVideoAdpater.ViewHolder target, Object source) {
    // The description string is what findRequiredView reports when the layout has no view with
    // this id, so a renamed or removed id fails immediately at bind time rather than leaving a
    // null field.
    target.rlPlayer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'");
    target.rlVideocover = (RelativeLayout) finder.findRequiredView(source, R.id.rl_videocover, "field 'rlVideocover'");
    target.ivVideocover = (ImageView) finder.findRequiredView(source, R.id.iv_videocover, "field 'ivVideocover'");
    target.ivPalybtnOne = (ImageView) finder.findRequiredView(source, R.id.iv_palybtn_one, "field 'ivPalybtnOne'");
    target.tvVideoname = (TextView) finder.findRequiredView(source, R.id.tv_videoname, "field 'tvVideoname'");
    // Reused as a temporary for the four views that need both a field assignment and a click
    // listener, so the lookup is done once per view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_headportrait, "field 'ivHeadportrait' and method 'headClick'");
    target.ivHeadportrait = (ImageView) view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // on the avatar starts only one page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // target is final so the anonymous listener can capture it; the clicked view p0 is ignored
        // because each listener always calls one fixed holder method.
        @Override public void doClick(View p0) {
          target.headClick();
        }
      });
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.ivSex = (ImageView) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.tvDate = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvViews = (TextView) finder.findRequiredView(source, R.id.tv_views, "field 'tvViews'");
    target.iAmDivider = (View) finder.findRequiredView(source, R.id.i_am_divider, "field 'iAmDivider'");
    target.ivZan = (ImageView) finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.tvZan = (TextView) finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    // Same pattern as the head portrait: the like container becomes llZan and its taps go to
    // zanClick.
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'zanClick'");
    target.llZan = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.zanClick();
        }
      });
    target.ivComment = (ImageView) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.tvComment = (TextView) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'commentClick'");
    target.llComment = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.commentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'shareClick'");
    target.llShare = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareClick();
        }
      });
  }

  /**
   * Nulls all eighteen fields that inject set, dropping the holder's references to the row's
   * views; the click listeners stay attached to the views themselves.
   */
  public static void reset(SearchVideoAdpater.ViewHolder target) {
    target.rlPlayer = null;
    target.rlVideocover = null;
    target.ivVideocover = null;
    target.ivPalybtnOne = null;
    target.tvVideoname = null;
    target.ivHeadportrait = null;
    target.tvUsername = null;
    target.ivSex = null;
    target.tvDate = null;
    target.tvViews = null;
    target.iAmDivider = null;
    target.ivZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.ivComment = null;
    target.tvComment = null;
    target.llComment = null;
    target.llShare = null;
  }
}
