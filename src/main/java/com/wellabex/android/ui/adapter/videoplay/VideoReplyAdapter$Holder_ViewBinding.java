/*
 * Connects a VideoReplyAdapter.Holder to its row view: the constructor finds the tv_reply view and
 * stores it in the holder's diyColorTextView field. unbind then clears that field and drops the
 * target reference.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.DiyColorTextView;

public class VideoReplyAdapter$Holder_ViewBinding<T extends VideoReplyAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoReplyAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.diyColorTextView = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'diyColorTextView'", DiyColorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.diyColorTextView = null;

    this.target = null;
  }
}
