/*
 * Looks up the five view fields of an ActorAdapter.Holder in its item view by resource id and
 * clears them in unbind. No click listeners are set.
 */
package com.wellabex.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class ActorAdapter$Holder_ViewBinding<T extends ActorAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ActorAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a mismatched widget class
    // throws while the holder is created.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // llSex must be a LinearLayout in the layout, because the holder sets a background image on
    // it.
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvName = null;
    target.tvYear = null;
    target.llSex = null;
    target.tvDate = null;

    this.target = null;
  }
}
