/*
 * Binds a MsgList2Adapter.Holder: it stores the time, content and "more" views in the holder, and
 * routes clicks on content and "more" to onViewClicked. unbind nulls those fields, detaches both
 * listeners and marks the binding cleared; a second unbind throws.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class MsgList2Adapter$Holder_ViewBinding<T extends MsgList2Adapter.Holder> implements Unbinder {
  protected T target;

  /**
   * These are kept apart from the holder fields so unbind can still remove the listeners after
   * clearing those fields.
   */
  private View viewLlMore;

  private View viewTvContent;

  @UiThread
  public MsgList2Adapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Throws if the layout lacks this id; the string appears only in the error.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    viewTvContent = view;
    // The debouncing listener lets one tap through and ignores the rest until its re-enable step
    // runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    viewLlMore = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvContent = null;
    target.llMore = null;

    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;

    this.target = null;
  }
}
