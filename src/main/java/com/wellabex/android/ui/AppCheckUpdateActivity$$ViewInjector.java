/*
 * Connects AppCheckUpdateActivity's version text, update button and protocol link to their views
 * by id. It routes taps on the button and the link to checkAppVsersion and toUserProtocol. The
 * logo gets both a tap handler and a long-press handler, and together these drive the activity's
 * hidden tap-count entry. reset nulls the three stored fields.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class AppCheckUpdateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppCheckUpdateActivity target, Object source) {
    target.tv_version = (TextView) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    View view;
    view = finder.findRequiredView(source, R.id.bt_update, "field 'bt_update' and method 'checkAppVsersion'");
    target.bt_update = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.checkAppVsersion();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_protocol, "field 'tv_user_protocol' and method 'toUserProtocol'");
    target.tv_user_protocol = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.toUserProtocol();
        }
      });
    // The logo is looked up only to attach listeners and is kept in no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ivkpie_logo, "method 'clickApp' and method 'lClickApp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickApp();
        }
      });
    // The long-press result comes straight from lClickApp. Returning true consumes the press, so
    // Android does not also treat it as a tap that would reach clickApp.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View v
        ) {
          return target.lClickApp();
        }
      });
  }

  public static void reset(AppCheckUpdateActivity target) {
    target.tv_version = null;
    target.bt_update = null;
    target.tv_user_protocol = null;
  }
}
