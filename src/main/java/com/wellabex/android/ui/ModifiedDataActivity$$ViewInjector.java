/*
 * Binds the views of ModifiedDataActivity's layout to its fields and sends clicks on the row
 * containers to its handler methods. inject looks up every view through the Finder against source,
 * so the layout must already be in place when it runs, and reset later drops the view references
 * it stored. The avatar, nickname, gender, nationality, city and description containers are both
 * stored and given click handlers, while ll_contact and ll_email only get click handlers.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ModifiedDataActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a missing id fails with the quoted description
   * in the error instead of leaving a null field. Each cast throws ClassCastException if the
   * layout uses a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ModifiedDataActivity target, Object source) {
    target.ivAvatar = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    // One local is reused for each row so that the same reference can be stored in the field and
    // also given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'clickAvatar'");
    target.rlAvatar = (android.widget.RelativeLayout) view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickAvatar();
        }
      });
    target.tvNickname = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'clickNickName'");
    target.rlNickname = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickNickName();
        }
      });
    target.tvGender = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'clickGender'");
    target.rlGender = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickGender();
        }
      });
    // Nationality has a container and a handler, but no text view is bound for it here.
    view = finder.findRequiredView(source, R.id.rl_nationality, "field 'rlNationality' and method 'clickNationality'");
    target.rlNationality = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickNationality();
        }
      });
    target.tvCity = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'clickCtiy'");
    target.rlCity = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickCtiy();
        }
      });
    target.tvDescription = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.rl_description, "field 'rlDescription' and method 'clickDescription'");
    // Unlike the other rows, the description container is cast to LinearLayout, so the layout must
    // use that type for rl_description.
    target.rlDescription = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickDescription();
        }
      });
    target.tv_contact = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact'");
    target.tv_email = (TextView) finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    // The contact and email rows are looked up only to attach listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_contact, "method 'll_contact'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ll_contact();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_email, "method 'll_email'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ll_email();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer holds these views. The click
   * listeners set on the views are not removed here.
   */
  public static void reset(com.wellabex.android.ui.ModifiedDataActivity target) {
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.tvGender = null;
    target.rlGender = null;
    target.rlNationality = null;
    target.tvCity = null;
    target.rlCity = null;
    target.tvDescription = null;
    target.rlDescription = null;
    target.tv_contact = null;
    target.tv_email = null;
  }
}
