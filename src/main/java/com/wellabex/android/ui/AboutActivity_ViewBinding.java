/*
 * Wires an AboutActivity to its inflated layout. The constructor looks up the title bar and
 * version text into the activity's fields. It also gives each of the four rows a debounced click
 * listener that forwards to onViewClicked. The row views are kept here so unbind can detach their
 * listeners and drop every reference to the activity.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View dafengView;

  private View banquanView;

  private View xieyiView;

  private View updateView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups fail at once, naming the field, if the id is missing or the view has a
    // different type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tvVer'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.me_dafeng, "method 'onViewClicked'");
    dafengView = view;
    // The debounced listener swallows a rapid follow-up tap, so one quick double tap runs the
    // row's action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_banquan, "method 'onViewClicked'");
    banquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_xieyi, "method 'onViewClicked'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvVer = null;

    dafengView.setOnClickListener(null);
    dafengView = null;

    banquanView.setOnClickListener(null);
    banquanView = null;

    xieyiView.setOnClickListener(null);
    xieyiView = null;

    updateView.setOnClickListener(null);
    updateView = null;

    this.target = null;
  }
}
