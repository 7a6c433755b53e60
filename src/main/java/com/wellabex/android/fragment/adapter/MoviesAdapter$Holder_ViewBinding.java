/*
 * Wires a MoviesAdapter.Holder to the views of its item layout. The constructor finds the cover
 * image, title and detail views under the source view and stores them in the holder's fields. It
 * also sends debounced clicks on the cover to the holder's onViewClicked. unbind reverses all of
 * this by clearing the fields and detaching the listener, and a second call throws.
 */
package com.wellabex.android.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class MoviesAdapter$Holder_ViewBinding<T extends MoviesAdapter.Holder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the cover's click listener later.
   */
  private View clickedView;

  @UiThread
  public MoviesAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a null here means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDetail = null;

    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
