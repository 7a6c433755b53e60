/*
 * Connects MsgActivity to its layout: the constructor finds the indicator, the pager and the back
 * button in source, stores the first two in the activity's fields and routes back taps to
 * onViewClicked. unbind undoes all three, so the activity holds no bound views afterward.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, and the message names the
    // field.
    target.magicIndicator = Utils.findRequiredViewAsType(source,
        R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source,
        R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.viewpager = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
