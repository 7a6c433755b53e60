/*
 * Connects a PreviewVideoActivity to its video player view: the constructor looks up the required
 * QSVideoView in the source view and stores it on the target, and unbind clears that field and
 * drops the target reference.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import org.song.videoplayer.QSVideoView;

public class PreviewVideoActivity_ViewBinding<T extends PreviewVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.qsvideoview = Utils.findRequiredViewAsType(source, R.id.qsvideoview, "field 'qsvideoview'", QSVideoView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding may be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qsvideoview = null;

    this.target = null;
  }
}
