/*
 * Binds the views of a MsgList1Adapter.Holder: the constructor looks each id up in the item view,
 * casts it and stores it in the holder's field. Four of those views (cover, avatar, name and
 * reply) also get a click listener that forwards to the holder's onViewClicked. unbind reverses
 * all of this, and it may run only once per binding.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.views.DiyColorTextView;

public class MsgList1Adapter$Holder_ViewBinding<T extends MsgList1Adapter.Holder> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind uses this to detect a second call.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the holder, so unbind can still detach their
   * listeners after it has nulled the holder fields.
   */
  private View viewIvCover;

  private View viewTvUpername;

  private View viewIvHead;

  private View viewTvHuifu;

  @UiThread
  public MsgList1Adapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until its re-enable step
    // runs on a later main-thread pass, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which decides what to do by switching on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVipMark = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark, "field 'ivVipMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_upername, "field 'tvUpername' and method 'onViewClicked'");
    target.tvUpername = Utils.castView(view, R.id.tv_upername, "field 'tvUpername'", TextView.class);
    viewTvUpername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    target.rlInfoRight = Utils.findRequiredViewAsType(source, R.id.rl_info_right, "field 'rlInfoRight'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", DiyColorTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_huifu, "field 'tvHuifu' and method 'onViewClicked'");
    target.tvHuifu = Utils.castView(view, R.id.tv_huifu, "field 'tvHuifu'", TextView.class);
    viewTvHuifu = view;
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
    // A second unbind throws instead of failing on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.iv_type = null;
    target.ivHead = null;
    target.ivVipMark = null;
    target.tvUpername = null;
    target.tvYear = null;
    target.llSex = null;
    target.ivUserType = null;
    target.rlInfoRight = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvHuifu = null;

    // Removing the listeners drops the anonymous classes that hold the holder, so the views stop
    // keeping it alive.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvUpername.setOnClickListener(null);
    viewTvUpername = null;
    viewTvHuifu.setOnClickListener(null);
    viewTvHuifu = null;

    this.target = null;
  }
}
