/*
 * Looks up the four views of an actor row by id and stores them on a VideoActorAdapter.Holder,
 * with no click wiring. unbind nulls those fields and then the target, so a second unbind throws.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.CircleImageView;

public class VideoActorAdapter$Holder_ViewBinding<T extends VideoActorAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoActorAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or if the view found has a
    // different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.ivYiren = Utils.findRequiredViewAsType(source, R.id.iv_yiren, "field 'ivYiren'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvActor = null;
    target.ivYiren = null;

    this.target = null;
  }
}
