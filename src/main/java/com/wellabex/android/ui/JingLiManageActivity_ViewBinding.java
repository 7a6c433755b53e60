/*
 * Fills the four view fields of a JingLiManageActivity from source by id, and clears them again in
 * unbind. No click handlers are attached, so unbind only has to null the fields and the target.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

import org.song.refreshlayout.QSRefreshLayout;

public class JingLiManageActivity_ViewBinding<T extends JingLiManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JingLiManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvEmbty = Utils.findRequiredViewAsType(source, R.id.tv_embty, "field 'tvEmbty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebar = null;
    target.tvEmbty = null;
    target.recyclerView = null;
    target.qsRefreshLayout = null;

    this.target = null;
  }
}
