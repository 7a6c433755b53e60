/*
 * Binds the forgot-password screen's views to the activity's fields and sends clicks on the
 * captcha and submit buttons to the activity's onClick. inject fills the fields and attaches the
 * listeners, and reset clears the fields again.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Each findRequiredView looks the id up in source and throws if it is missing. The quoted
   * description names the field that failed, so a layout without one of these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    target.etNumForget = (EditText) finder.findRequiredView(source, R.id.et_num_forget, "field 'etNumForget'");
    target.etPasForget = (EditText) finder.findRequiredView(source, R.id.et_pas_forget, "field 'etPasForget'");
    target.etPasForgetVerify = (EditText) finder.findRequiredView(source, R.id.et_pas_forget_verify, "field 'etPasForgetVerify'");
    View view;
    view = finder.findRequiredView(source, R.id.captcha_get_forget, "field 'captchaGetForget' and method 'onClick'");
    target.captchaGetForget = (Button) view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap on a button reaches target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.etCaptchaForget = (EditText) finder.findRequiredView(source, R.id.et_captcha_forget, "field 'etCaptchaForget'");
    // The same view variable is reused for the second clickable button, which gets its own
    // debounced listener that forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.button_forget, "field 'buttonForget' and method 'onClick'");
    target.buttonForget = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.etNumForget = null;
    target.etPasForget = null;
    target.etPasForgetVerify = null;
    target.captchaGetForget = null;
    target.etCaptchaForget = null;
    target.buttonForget = null;
  }
}
