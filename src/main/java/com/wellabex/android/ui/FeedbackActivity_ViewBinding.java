/*
 * Connects FeedbackActivity's views and click handlers from a view tree. Each required view is
 * looked up by id and stored in the target's fields. The post button and the four option rows get
 * debouncing click listeners that call the matching onViewClicked overload. The clickable views
 * are also kept in private fields so unbind can remove their listeners. unbind clears everything
 * and works only once.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.bar.TitleBar;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-cleared marker.
   */
  protected T target;

  private View viewTvPost;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  private View viewLl4;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // If the id is missing, the lookup throws, and the quoted text names the field in the error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.vJiao = Utils.findRequiredView(source, R.id.v_jiao, "field 'vJiao'");
    target.faceEditText = Utils.findRequiredViewAsType(source, R.id.face_edit_text, "field 'faceEditText'", ContainsEmojiEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    View view;
    // tv_post is both a field and a click target, so it is found once, then cast and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    viewTvPost = view;
    // The debouncing listener drops a click that follows another too quickly; it calls the
    // no-argument handler that submits the form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v_3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v_4, "field 'v4'");
    // The option rows are only click targets; the clicked view is passed on so the switch in
    // onViewClicked(View) can read its id.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onViewClicked'");
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onViewClicked'");
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onViewClicked'");
    viewLl4 = view;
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
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.vJiao = null;
    target.faceEditText = null;
    target.tvCount = null;
    target.tvPost = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
    viewLl4.setOnClickListener(null);
    viewLl4 = null;

    // Marks the binding as cleared for the check above.
    this.target = null;
  }
}
