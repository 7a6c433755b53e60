/*
 * Binds one UserHomeDTAdapter.Holder to its row layout. The constructor finds each required view
 * in the source view, casts it, and stores it in the holder's fields. For four clickable views it
 * also installs a debouncing click listener that forwards to the holder's onViewClicked. It keeps
 * those four views in its own fields so that unbind can detach their listeners later. unbind nulls
 * the holder's view fields, removes those listeners and drops the target, so each binding can be
 * released only once.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import org.song.videoplayer.DemoQSVideoView;

public class UserHomeDTAdapter$Holder_ViewBinding<T extends UserHomeDTAdapter.Holder> implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove the listeners set on them. The
   * holder's own fields are nulled first.
   */
  private View activityView;

  private View shareView;

  private View commentView;

  private View zanView;

  @UiThread
  public UserHomeDTAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", DemoQSVideoView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.flVideoview = Utils.findRequiredViewAsType(source, R.id.fl_videoview, "field 'flVideoview'", FrameLayout.class);
    View view;
    // A clickable view is first found as a plain View and then cast. The same reference can then
    // take the listener and be stored for unbind. Its description names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onViewClicked'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    activityView = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling doClick.
    // All four listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBarInfo = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_info, "field 'llBottomBarInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vv_share, "field 'llVvShare' and method 'onViewClicked'");
    target.llVvShare = Utils.castView(view, R.id.ll_vv_share, "field 'llVvShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jujiPhotoPart = Utils.findRequiredViewAsType(source, R.id.juji_photo_part, "field 'jujiPhotoPart'", ImageView.class);
    target.friendVideoComm = Utils.findRequiredViewAsType(source, R.id.friend_video_comm, "field 'friendVideoComm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReportPart = Utils.findRequiredViewAsType(source, R.id.iv_report_part, "field 'ivReportPart'", ImageView.class);
    target.friendVideoColl = Utils.findRequiredViewAsType(source, R.id.friend_video_coll, "field 'friendVideoColl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBarVideoplay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_videoplay, "field 'llBottomBarVideoplay'", LinearLayout.class);
    // ll_top stays a plain View, so it needs no cast. Its long-click listener is set by the
    // holder's bindData, not here.
    target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvTime1 = null;
    target.tvViews = null;
    target.tvContent = null;
    target.videoview = null;
    target.recyclerview = null;
    target.flVideoview = null;
    target.tvActivity = null;
    target.llBottomBarInfo = null;
    target.llVvShare = null;
    target.jujiPhotoPart = null;
    target.friendVideoComm = null;
    target.llComment = null;
    target.ivReportPart = null;
    target.friendVideoColl = null;
    target.llZan = null;
    target.llBottomBarVideoplay = null;
    target.ll_top = null;

    // Each listener is removed before its reference is dropped, so the views no longer keep the
    // anonymous listeners that capture target.
    activityView.setOnClickListener(null);
    activityView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    zanView.setOnClickListener(null);
    zanView = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
