/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on seven of them to
 * its onViewClicked handler, using Butter Knife helpers. The constructor looks up every id in the
 * given root and casts each view to its declared widget class. It keeps each clickable view in a
 * private field and attaches a debouncing listener. unbind reverses this: it clears the activity's
 * view fields, detaches every listener and drops the activity reference, so it can succeed only
 * once per binding.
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

/**
 * The type parameter lets one binding serve LoginActivity or any subclass, writing into the fields
 * it inherits.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T activity;

  /**
   * Private copies of the clickable views are needed because unbind nulls the activity's fields
   * before it detaches listeners and still has to reach every view.
   */
  private View loginHideView;

  private View loginRegisterView;

  private View loginLostView;

  private View loginLoginView;

  private View loginQqView;

  private View loginWxView;

  private View loginSinaView;

  @UiThread
  public LoginActivity_ViewBinding(final T activity, View source) {
    this.activity = activity;

    activity.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    activity.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    activity.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    activity.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    activity.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    View view;
    // Looking the view up untyped and then calling castView lets the listener go on the plain view
    // while the activity field still gets the typed ImageView.
    view = Utils.findRequiredView(source, R.id.login_hide, "field 'loginHide' and method 'onViewClicked'");
    activity.loginHide = Utils.castView(view, R.id.login_hide, "field 'loginHide'", ImageView.class);
    loginHideView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // been posted to the main thread; that flag is shared by all such listeners, so a quick double
    // tap calls onViewClicked once, and the handler must tell the seven sources apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    activity.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_lost, "field 'loginLost' and method 'onViewClicked'");
    activity.loginLost = Utils.castView(view, R.id.login_lost, "field 'loginLost'", TextView.class);
    loginLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onViewClicked'");
    activity.loginLogin = Utils.castView(view, R.id.login_login, "field 'loginLogin'", TextView.class);
    loginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    activity.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onViewClicked'");
    activity.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", ImageView.class);
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sina, "field 'loginSina' and method 'onViewClicked'");
    activity.loginSina = Utils.castView(view, R.id.login_sina, "field 'loginSina'", ImageView.class);
    loginSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException when the binding was already cleared, because activity is set to
   * null as the last step; a subclass that overrides this must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to the views, so later use of them
    // fails with NullPointerException instead of touching a stale layout.
    target.titlebar = null;
    target.icon = null;
    target.edNumber = null;
    target.icon2 = null;
    target.edPassword = null;
    target.loginHide = null;
    target.loginRegister = null;
    target.loginLost = null;
    target.loginLogin = null;
    target.loginQq = null;
    target.loginWx = null;
    target.loginSina = null;

    // Listeners are removed through the private copies because the activity fields were just
    // nulled; each anonymous listener captured the activity, so removing it cuts the view's
    // reference to it.
    loginHideView.setOnClickListener(null);
    loginHideView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginLostView.setOnClickListener(null);
    loginLostView = null;
    loginLoginView.setOnClickListener(null);
    loginLoginView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    loginSinaView.setOnClickListener(null);
    loginSinaView = null;

    this.activity = null;
  }
}
