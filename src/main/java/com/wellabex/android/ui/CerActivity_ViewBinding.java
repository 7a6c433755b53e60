/*
 * Binds CerActivity's views from its layout and routes taps on both rows to onViewClicked, then
 * undoes all of this in unbind. Only one unbind works, because a second call finds target null and
 * throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class CerActivity_ViewBinding<T extends CerActivity> implements Unbinder {
  protected T target;

  /**
   * Row views are kept so that unbind can detach their listeners.
   */
  private View rlShimingView;

  private View rlYirenView;

  @UiThread
  public CerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, so the error appears at
    // bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.shimingType = Utils.findRequiredView(source, R.id.shiming_type, "field 'shimingType'");
    view = Utils.findRequiredView(source, R.id.rl_shiming, "field 'rlShiming' and method 'onViewClicked'");
    target.rlShiming = Utils.castView(view, R.id.rl_shiming, "field 'rlShiming'", RelativeLayout.class);
    rlShimingView = view;
    // Further taps are dropped until a posted reset runs on the main thread, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yirenType = Utils.findRequiredView(source, R.id.yiren_type, "field 'yirenType'");
    view = Utils.findRequiredView(source, R.id.rl_yiren, "field 'rlYiren' and method 'onViewClicked'");
    target.rlYiren = Utils.castView(view, R.id.rl_yiren, "field 'rlYiren'", RelativeLayout.class);
    rlYirenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.shimingType = null;
    target.rlShiming = null;
    target.yirenType = null;
    target.rlYiren = null;

    // Clearing the listeners releases the anonymous listeners, which hold the target.
    rlShimingView.setOnClickListener(null);
    rlShimingView = null;
    rlYirenView.setOnClickListener(null);
    rlYirenView = null;

    this.target = null;
  }
}
