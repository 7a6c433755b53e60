/*
 * Connects the views of UpVideoActivity's layout to its fields and click methods, and undoes this
 * in unbind. The constructor looks up each required view by id, casts it to the field's type and
 * attaches click listeners to fl_video and tv_up that call onViewClicked and upClick. The two
 * clickable views are kept so that unbind can detach their listeners, clear the fields and mark
 * the binding as cleared.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.bar.TitleBar;

public class UpVideoActivity_ViewBinding<T extends UpVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View flVideoView;

  private View tvUpView;

  @UiThread
  public UpVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    View view;
    // The description string names the field and method in the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onViewClicked'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    flVideoView = view;
    // The debouncing listener filters repeated clicks arriving in quick succession before calling
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'upClick'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.ivBg = null;
    target.ivCover = null;
    target.flVideo = null;
    target.edittext = null;
    target.tvUp = null;

    flVideoView.setOnClickListener(null);
    flVideoView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;

    // Cleared last, which marks the binding as released.
    this.target = null;
  }
}
