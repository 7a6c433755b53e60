/*
 * Binds the login popup's seven views from a source into the matching fields of a LoginWindows
 * target, and wires six of them to the target's click handlers. inject looks up each id in turn,
 * casts the view to the field's type, stores it, and for clickable views attaches a listener that
 * forwards to one target method. reset nulls the same seven fields. inject must run before the
 * activity reads any of these fields.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.RippleView;

public class LoginWindows$$ViewInjector {
  /**
   * Each lookup is required: an id absent from source makes findRequiredView fail with the quoted
   * description, and fields assigned before that point stay set.
   */
  public static void inject(ButterKnife.Finder finder, final LoginWindows target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_qqlogin, "field 'pop_qqlogin' and method 'qqLogin'");
    target.pop_qqlogin = (android.widget.Button) view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been released on the main thread, so a fast double tap runs qqLogin once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.qqLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.pop_weixinlogin, "field 'pop_weixinlogin' and method 'wxLogin'");
    target.pop_weixinlogin = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.wxLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.pop_sinalogin, "field 'pop_sinalogin' and method 'sinaLogin'");
    target.pop_sinalogin = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.sinaLogin();
        }
      });
    // The cast requires the layout to declare this id as a RippleView; any other view type throws
    // ClassCastException here.
    view = finder.findRequiredView(source, R.id.ripple_login, "field 'ripple_login' and method 'phoneLogin'");
    target.ripple_login = (RippleView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.phoneLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.pop_register, "field 'pop_register' and method 'register'");
    target.pop_register = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.pop_user_pro, "field 'pop_user_pro' and method 'userPro'");
    target.pop_user_pro = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.userPro();
        }
      });
    // login_windows is only stored; it gets no click listener.
    view = finder.findRequiredView(source, R.id.login_windows, "field 'login_windows'");
    target.login_windows = (android.widget.RelativeLayout) view;
  }

  /**
   * Clears only the field references; the listeners set in inject stay attached to the views.
   */
  public static void reset(LoginWindows target) {
    target.pop_qqlogin = null;
    target.pop_weixinlogin = null;
    target.pop_sinalogin = null;
    target.ripple_login = null;
    target.pop_register = null;
    target.pop_user_pro = null;
    target.login_windows = null;
  }
}
