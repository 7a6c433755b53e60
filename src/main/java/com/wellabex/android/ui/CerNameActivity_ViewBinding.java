/*
 * Binds CerNameActivity to its layout by looking up the title bar, the two text fields, the cover
 * image and the submit text by id and storing them in the activity's fields. The cover and submit
 * views also get debouncing click listeners that both call onViewClicked, and their references are
 * kept so that unbind can clear the listeners later.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class CerNameActivity_ViewBinding<T extends CerNameActivity> implements Unbinder {
  protected T target;

  private View ivCoverView;

  private View tvPostView;

  @UiThread
  public CerNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    View view;
    // The view is found first and cast afterwards, because the uncast reference is kept for
    // removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target is cleared, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.edName = null;
    target.edNumber = null;
    target.ivCover = null;
    target.tvPost = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // already null.
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;

    this.target = null;
  }
}
