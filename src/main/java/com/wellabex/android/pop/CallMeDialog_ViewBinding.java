/*
 * ButterKnife binding for CallMeDialog: the constructor looks up the five views in a source view
 * and stores them in the dialog's fields. It routes clicks on the cancel and ok views to
 * target.onViewClicked. unbind reverses all of this and clears target, so the binding can be
 * unbound only once.
 */
package com.wellabex.android.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class CallMeDialog_ViewBinding<T extends CallMeDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners from these exact views.
   */
  private View cancelView;
  private View okView;

  @UiThread
  public CallMeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description labels the error ButterKnife raises when the id is missing from the
    // layout or has the wrong view type.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a fast
    // double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view variable is reused, so okView must be captured before the next lookup replaces
    // it.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDetail = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.ivCover = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
