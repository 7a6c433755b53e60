/*
 * Finds the five views of a video cell (tag badge, cover, view count, title and description) and
 * stores them in the holder's fields. On unbind it clears those fields and then the held target.
 */
package com.wellabex.android.ui.adapter.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class VideoAdapter$Holder_ViewBinding<T extends VideoAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The field names do not match their ids: tvType is an ImageView found by iv_type, and tvDelta
    // is found by tv_detail. Renaming an id in the layout must be matched here.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'tvType'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelta = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDelta'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null from the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.ivCover = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvDelta = null;

    // The target is cleared last, after its fields, and that is what marks this binding as spent.
    this.target = null;
  }
}
