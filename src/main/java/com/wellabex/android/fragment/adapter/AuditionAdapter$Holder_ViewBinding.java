/*
 * Connects an AuditionAdapter.Holder to the views of its item layout and later detaches it. The
 * constructor looks up twenty-one views by id in the inflated row and stores them in the holder's
 * fields. For seven of those views it also installs a click listener that forwards to the holder's
 * onViewClicked, and it keeps those seven views in private fields here. unbind reverses all of
 * this once: it nulls the holder's view fields, removes the seven listeners and drops the holder
 * reference, so a second call fails.
 */
package com.wellabex.android.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;

import org.song.videoplayer.DemoQSVideoView;

public class AuditionAdapter$Holder_ViewBinding<T extends AuditionAdapter.Holder> implements Unbinder {
  /**
   * Holder being bound. It is set once in the constructor and cleared at the end of unbind, which
   * uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the seven view fields keeps one clickable view so unbind can remove its listener
   * without another lookup. They are set only in the constructor and nulled only in unbind.
   */
  private View view2131231165;

  private View view2131230967;

  private View view2131231162;

  private View view2131231175;

  private View view2131231169;

  private View view2131230946;

  private View view2131230969;

  /**
   * Must run on the main thread because it touches views and sets listeners. source is the root of
   * the inflated row and must contain every id looked up below; otherwise the lookup throws and
   * names the missing field using the description string.
   */
  @UiThread
  public AuditionAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain View and cast separately for the holder field, and the
    // uncast reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view2131231165 = view;
    // The debouncing listener ignores a click that arrives right after another debounced click, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and they are not
    // remembered here.
    target.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    target.tvUpername = Utils.findRequiredViewAsType(source, R.id.tv_upername, "field 'tvUpername'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The remaining clickable views ivMore, tvContent, tvActivity, llVvShare, llComment and llZan
    // follow the same pattern. They all forward to the same onViewClicked, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", DemoQSVideoView.class);
    target.flVideoview = Utils.findRequiredViewAsType(source, R.id.fl_videoview, "field 'flVideoview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onViewClicked'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBarInfo = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_info, "field 'llBottomBarInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vv_share, "field 'llVvShare' and method 'onViewClicked'");
    target.llVvShare = Utils.castView(view, R.id.ll_vv_share, "field 'llVvShare'", LinearLayout.class);
    view2131230967 = view;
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
    view2131230946 = view;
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
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBarVideoplay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_videoplay, "field 'llBottomBarVideoplay'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call through to it. It may be called only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's view fields lets the views be released even if the holder object
    // outlives its row.
    target.ivHead = null;
    target.ivVipMark = null;
    target.tvUpername = null;
    target.tvYear = null;
    target.llSex = null;
    target.ivUserType = null;
    target.tvDate = null;
    target.ivMore = null;
    target.tvContent = null;
    target.videoview = null;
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

    // Each listener is removed before its view reference is dropped, because once the field is
    // nulled there is no way left to reach that view.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
