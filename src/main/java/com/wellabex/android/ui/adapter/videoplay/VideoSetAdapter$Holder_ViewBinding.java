/*
 * Connects a VideoSetAdapter.Holder to its row view by storing the textview view in the holder's
 * stateButton field. unbind clears that field and the target.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class VideoSetAdapter$Holder_ViewBinding<T extends VideoSetAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSetAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.stateButton = Utils.findRequiredViewAsType(source, R.id.textview, "field 'stateButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateButton = null;

    this.target = null;
  }
}
