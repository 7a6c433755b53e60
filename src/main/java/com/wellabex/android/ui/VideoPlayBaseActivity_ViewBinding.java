/*
 * Binds the video screen's containers, top bar, title and two image buttons into
 * VideoPlayBaseActivity's fields. Clicks on the back and more buttons go to
 * target.onViewClicked(View), which receives the tapped view. The constructor must run on the UI
 * thread against an inflated view tree, and a missing id or a wrong view type throws at this
 * point. unbind clears every field, detaches both listeners and nulls target, so a second call
 * throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class VideoPlayBaseActivity_ViewBinding<T extends VideoPlayBaseActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the two clickable buttons, held so unbind can remove listeners that
   * would otherwise keep the activity reachable.
   */
  private View viewBtnVideoplayBack;

  private View viewBtnVideoplayMore;

  @UiThread
  public VideoPlayBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_videoplay_back, "field 'btnVideoplayBack'");
    target.btnVideoplayBack = Utils.castView(view, R.id.btn_videoplay_back, "field 'btnVideoplayBack'", ImageView.class);
    viewBtnVideoplayBack = view;
    // The debouncing listener runs the handler once for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_videoplay_more, "field 'btnVideoplayMore'");
    target.btnVideoplayMore = Utils.castView(view, R.id.btn_videoplay_more, "field 'btnVideoplayMore'", ImageView.class);
    viewBtnVideoplayMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVideoTopbar = Utils.findRequiredViewAsType(source, R.id.rl_video_topbar, "field 'rlVideoTopbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flVideo = null;
    target.flContent = null;
    target.llContent = null;
    target.btnVideoplayBack = null;
    target.btnVideoplayMore = null;
    target.rlVideoTopbar = null;
    target.tvTitle = null;

    // Listeners are cleared after the target's fields, through these saved references, because the
    // fields are already null.
    viewBtnVideoplayBack.setOnClickListener(null);
    viewBtnVideoplayBack = null;
    viewBtnVideoplayMore.setOnClickListener(null);
    viewBtnVideoplayMore = null;

    this.target = null;
  }
}
