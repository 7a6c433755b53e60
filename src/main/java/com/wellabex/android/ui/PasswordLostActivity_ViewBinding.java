/*
 * Binds the password-recovery screen's views into the activity's fields and sends clicks on the
 * send, show-password and reset views to its single onViewClicked handler. The constructor looks
 * up each required view by id from the given root view, and unbind undoes every field assignment
 * and listener. The three View fields keep the clickable views so their listeners can be removed
 * later, and unbind may be called only once per binding.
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

public class PasswordLostActivity_ViewBinding<T extends PasswordLostActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach this view's click listener; the same object is also stored in
   * target.registerSend.
   */
  private View registerSendView;

  private View loginHideView;

  private View tvResetView;

  @UiThread
  public PasswordLostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws with a message naming the field when the id is missing from the
    // layout or the view has another type, so layout ids and field types must stay in step.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register_send, "field 'registerSend' and method 'onViewClicked'");
    target.registerSend = Utils.castView(view, R.id.register_send, "field 'registerSend'", TextView.class);
    registerSendView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_hide, "field 'loginHide' and method 'onViewClicked'");
    target.loginHide = Utils.castView(view, R.id.login_hide, "field 'loginHide'", ImageView.class);
    loginHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.icon = null;
    target.edNumber = null;
    target.registerSend = null;
    target.icon2 = null;
    target.edCode = null;
    target.icon3 = null;
    target.edPassword = null;
    target.loginHide = null;
    target.tvReset = null;

    // Removing the listeners drops the anonymous classes' hold on target, so views that outlive
    // the activity do not keep it alive.
    registerSendView.setOnClickListener(null);
    registerSendView = null;
    loginHideView.setOnClickListener(null);
    loginHideView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;

    this.target = null;
  }
}
