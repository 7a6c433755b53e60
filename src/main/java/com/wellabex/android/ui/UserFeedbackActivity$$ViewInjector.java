/*
 * Binds the feedback screen's views. inject looks up the send button and the two text fields in
 * source, assigns them to the activity's fields and routes send-button clicks to feedBackSend.
 * reset nulls the same three fields.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class UserFeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.UserFeedbackActivity target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout without
    // this button fails at injection rather than later.
    view = finder.findRequiredView(source, R.id.bt_feedback_send, "field 'bt_feedback_send' and method 'feedBackSend'");
    target.bt_feedback_send = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.feedBackSend();
        }
      });
    view = finder.findRequiredView(source, R.id.et_feedback_num, "field 'et_feedback_num'");
    target.et_feedback_num = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_feedback_mes, "field 'et_feedback_mes'");
    target.et_feedback_mes = (EditText) view;
  }

  public static void reset(com.wellabex.android.ui.UserFeedbackActivity target) {
    target.bt_feedback_send = null;
    target.et_feedback_num = null;
    target.et_feedback_mes = null;
  }
}
