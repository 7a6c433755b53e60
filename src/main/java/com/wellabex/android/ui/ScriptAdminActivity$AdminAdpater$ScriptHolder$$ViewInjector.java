/*
 * Fills a list row's ScriptHolder with its two text views and two image views, found by id under
 * the row passed as source; reset sets all four fields back to null. The holder's constructor
 * calls ButterKnife.inject with the row view, which binds the holder once when its row is first
 * inflated.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ScriptAdminActivity$AdminAdpater$ScriptHolder$$ViewInjector {
  /**
   * Each cast assumes the element with that id has the field's widget type; a mismatch fails with
   * a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ScriptAdminActivity.AdminAdpater.ScriptHolder target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.script_admin_title, "field 'admintitle'");
      target.admintitle = (TextView) view;
      view = finder.findRequiredView(source, R.id.script_admin_content, "field 'admincontent'");
    target.admincontent = (TextView) view;
      view = finder.findRequiredView(source, R.id.script_admin_isdown_img, "field 'isdownImg'");
    target.isdownImg = (ImageView) view;
      view = finder.findRequiredView(source, R.id.script_admin_item_img, "field 'adminimg'");
    target.adminimg = (ImageView) view;
  }

  public static void reset(ScriptAdminActivity.AdminAdpater.ScriptHolder target) {
      target.admintitle = null;
    target.admincontent = null;
    target.isdownImg = null;
    target.adminimg = null;
  }
}
