/*
 * Wires LoginActivity's nine view fields to views found in source and attaches click handlers to
 * seven of them. Each handler forwards to the activity method named in its binding, and reset
 * clears all nine fields.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class LoginActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it to call back into the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.LoginActivity target, Object source) {
    // One local is reused. Each click-bound view is fetched into it, cast into its field and given
    // its listener before the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so an error from a missing view says
    // what would have been bound.
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.qqlogin, "field 'qqlogin' and method 'qqLogin'");
    target.qqlogin = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.qqLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.weixinlogin, "field 'weixinlogin' and method 'weixinLogin'");
    target.weixinlogin = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.weixinLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.sinalogin, "field 'sinalogin' and method 'sinaLogin'");
    target.sinalogin = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sinaLogin();
        }
      });
    // The two input fields are bound without listeners; the activity attaches its text watchers to
    // them in initListeners.
    target.ed_number = (EditText) finder.findRequiredView(source, R.id.ed_number, "field 'ed_number'");
    target.ed_password = (EditText) finder.findRequiredView(source, R.id.ed_password, "field 'ed_password'");
    // Clicks on the login button run loginNomal, which validates and submits the form.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'loginNomal'");
    target.bt_login = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginNomal();
        }
      });
    view = finder.findRequiredView(source, R.id.forgetpas, "field 'forgetPas' and method 'forgetPassword'");
    target.forgetPas = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.forgetPassword();
        }
      });
    // The clear button calls cancel, which empties the number field and hides the button.
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'cancel'");
    target.bt_cancel = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; the listeners stay attached to the views themselves.
   */
  public static void reset(com.wellabex.android.ui.LoginActivity target) {
    target.register = null;
    target.qqlogin = null;
    target.weixinlogin = null;
    target.sinalogin = null;
    target.ed_number = null;
    target.ed_password = null;
    target.bt_login = null;
    target.forgetPas = null;
    target.bt_cancel = null;
  }
}
