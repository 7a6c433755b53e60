/*
 * Connects an ActorActivity to its layout. The header image is looked up once and used both as a
 * typed field and as the target of a debounced click listener that calls onViewClicked. The title
 * container, grid and status view fill the remaining fields. unbind nulls all four fields,
 * detaches the click listener and throws if called a second time.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.StatusView;

public class ActorActivity_ViewBinding<T extends ActorActivity> implements Unbinder {
  protected T target;

  private View ivYirenView;

  @UiThread
  public ActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks that the found view
    // is an ImageView and throws, naming the field, if not.
    view = Utils.findRequiredView(source, R.id.iv_yiren, "field 'ivYiren' and method 'onViewClicked'");
    target.ivYiren = Utils.castView(view, R.id.iv_yiren, "field 'ivYiren'", ImageView.class);
    ivYirenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivYiren = null;
    target.titlebar = null;
    target.recyclerView = null;
    target.statusView = null;

    ivYirenView.setOnClickListener(null);
    ivYirenView = null;

    this.target = null;
  }
}
