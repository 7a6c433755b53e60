/*
 * Binds the change-password screen's title bar, three password fields, their three eye icons and
 * the submit view into the activity's fields. Clicks on the icons and the submit view all go to
 * the activity's single onViewClicked method. The constructor does every lookup from the given
 * root view; unbind reverses them and may be called only once.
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

public class PasswordRestActivity_ViewBinding<T extends PasswordRestActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so unbind can clear their listeners; each is
   * the same object as the matching loginHide or tvPost field on the target.
   */
  private View hide1View;

  private View hide2View;

  private View hide3View;

  private View postView;

  @UiThread
  public PasswordRestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws with a message naming the field when the id is missing or the view
    // has another type, so layout ids and field types must agree.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.edPassword1 = Utils.findRequiredViewAsType(source, R.id.ed_password1, "field 'edPassword1'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_hide1, "field 'loginHide1' and method 'onViewClicked'");
    target.loginHide1 = Utils.castView(view, R.id.login_hide1, "field 'loginHide1'", ImageView.class);
    hide1View = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which keeps a quick double tap on submit from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edPassword2 = Utils.findRequiredViewAsType(source, R.id.ed_password2, "field 'edPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_hide2, "field 'loginHide2' and method 'onViewClicked'");
    target.loginHide2 = Utils.castView(view, R.id.login_hide2, "field 'loginHide2'", ImageView.class);
    hide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edPassword3 = Utils.findRequiredViewAsType(source, R.id.ed_password3, "field 'edPassword3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_hide3, "field 'loginHide3' and method 'onViewClicked'");
    target.loginHide3 = Utils.castView(view, R.id.login_hide3, "field 'loginHide3'", ImageView.class);
    hide3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    postView = view;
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
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.edPassword1 = null;
    target.loginHide1 = null;
    target.edPassword2 = null;
    target.loginHide2 = null;
    target.edPassword3 = null;
    target.loginHide3 = null;
    target.tvPost = null;

    // Clearing each listener releases the captured target, so views that outlive the activity do
    // not keep it alive.
    hide1View.setOnClickListener(null);
    hide1View = null;
    hide2View.setOnClickListener(null);
    hide2View = null;
    hide3View.setOnClickListener(null);
    hide3View = null;
    postView.setOnClickListener(null);
    postView = null;

    this.target = null;
  }
}
