/*
 * Wires UserChangePasswordActivity to its layout. inject finds the three password fields and the
 * submit button by id and casts each into the target's field. It also attaches a click listener
 * that calls submitChangePassword. reset nulls the four fields but leaves the listener on the
 * button.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class UserChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.UserChangePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_old_pw, "field 'edit_old_pw'");
    target.edit_old_pw = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_new_pw, "field 'edit_new_pw'");
    target.edit_new_pw = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_new_pw_again, "field 'edit_new_pw_again'");
    target.edit_new_pw_again = (EditText) view;
    view = finder.findRequiredView(source, R.id.button_submit_change_pas, "field 'button_submit_change_pas' and method 'submitChangePassword'");
    target.button_submit_change_pas = (Button) view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted re-enable
    // runs, so rapid repeat taps reach doClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.submitChangePassword();
        }
      });
  }

  public static void reset(UserChangePasswordActivity target) {
    target.edit_old_pw = null;
    target.edit_new_pw = null;
    target.edit_new_pw_again = null;
    target.button_submit_change_pas = null;
  }
}
