/*
 * Binds the title bar and list of an ActivityActivity from its layout, failing at once if either
 * view is missing or of the wrong type. unbind nulls both fields, and a second unbind throws
 * because target is cleared on the first call.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class ActivityActivity_ViewBinding<T extends ActivityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerview = null;

    this.target = null;
  }
}
