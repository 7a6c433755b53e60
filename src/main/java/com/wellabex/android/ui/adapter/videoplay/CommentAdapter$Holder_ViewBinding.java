/*
 * Binds the comment row's views to a CommentAdapter.Holder and wires eight of them to one click
 * handler, then undoes all of it in unbind. The constructor looks up each view by id under source,
 * casts it to the field's type and stores it on the target. Views that also take clicks are kept
 * in private fields here as well, so that unbind can detach their listeners later. Every click
 * goes through a debouncing listener to target.onViewClicked, which tells the views apart by id.
 * unbind may run only once per binding, because it nulls target and a second call finds it null
 * and throws.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.views.DiyColorTextView;

public class CommentAdapter$Holder_ViewBinding<T extends CommentAdapter.Holder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Untyped references to the eight clickable views, held only so unbind can clear their click
   * listeners. Views without a click handler are not stored here.
   */
  private View ivHeadView;

  private View tvUpernameView;

  private View ivZanView;

  private View tvCommentContentView;

  private View tvReply1View;

  private View tvReply2View;

  private View tvReplyMoreView;

  private View rlInfoRightView;

  @UiThread
  public CommentAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row layout, and the description string
    // names the field and method in that error. A clickable view is found untyped first so the
    // same reference can be cast for the holder's field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. Each one that passes is
    // forwarded unchanged to the holder's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is looked up and cast in one step and is not remembered in this
    // class.
    target.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_upername, "field 'tvUpername' and method 'onViewClicked'");
    target.tvUpername = Utils.castView(view, R.id.tv_upername, "field 'tvUpername'", TextView.class);
    tvUpernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent' and method 'onViewClicked'");
    target.tvCommentContent = Utils.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    tvCommentContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_1, "field 'tvReply1' and method 'onViewClicked'");
    target.tvReply1 = Utils.castView(view, R.id.tv_reply_1, "field 'tvReply1'", DiyColorTextView.class);
    tvReply1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_2, "field 'tvReply2' and method 'onViewClicked'");
    target.tvReply2 = Utils.castView(view, R.id.tv_reply_2, "field 'tvReply2'", DiyColorTextView.class);
    tvReply2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_more, "field 'tvReplyMore' and method 'onViewClicked'");
    target.tvReplyMore = Utils.castView(view, R.id.tv_reply_more, "field 'tvReplyMore'", TextView.class);
    tvReplyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
    // The holder's field is a plain View, so the found view is assigned with no cast.
    view = Utils.findRequiredView(source, R.id.rl_info_right, "field 'rl_info_right' and method 'onViewClicked'");
    target.rl_info_right = view;
    rlInfoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared once. After the first call target is null, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields drops its references to the row's views.
    target.ivHead = null;
    target.ivVipMark = null;
    target.tvUpername = null;
    target.tvYear = null;
    target.llSex = null;
    target.ivUserType = null;
    target.tvDate = null;
    target.ivZan = null;
    target.tvZan = null;
    target.tvCommentCount = null;
    target.tvCommentContent = null;
    target.tvReply1 = null;
    target.tvReply2 = null;
    target.tvReplyMore = null;
    target.llCommentReply = null;
    target.rl_info_right = null;

    // Each listener is removed before the reference is dropped. The anonymous listener captures
    // target, so leaving it on the view would keep the holder reachable from that view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUpernameView.setOnClickListener(null);
    tvUpernameView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    tvCommentContentView.setOnClickListener(null);
    tvCommentContentView = null;
    tvReply1View.setOnClickListener(null);
    tvReply1View = null;
    tvReply2View.setOnClickListener(null);
    tvReply2View = null;
    tvReplyMoreView.setOnClickListener(null);
    tvReplyMoreView = null;
    rlInfoRightView.setOnClickListener(null);
    rlInfoRightView = null;

    this.target = null;
  }
}
