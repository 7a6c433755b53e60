/*
 * Fills the six view fields of an ActivityAdapter.Holder by resource id from its item view, and
 * nulls them again in unbind. No click listeners are attached here.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class ActivityAdapter$Holder_ViewBinding<T extends ActivityAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout without one of these ids throws an exception
    // while the holder is being built.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ll_bar is fetched without a type check because the holder's field is a plain View.
    target.ll_bar = Utils.findRequiredView(source, R.id.ll_bar, "field 'll_bar'");
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvType = null;
    target.tvTitle = null;
    target.ll_bar = null;
    target.tvPlace = null;
    target.tvCount = null;

    this.target = null;
  }
}
