/*
 * Wires the five views of a ScriptLibraryAdapter child row into a ChildHolder: inject finds each
 * id in source as a required view and casts it to the field's widget type, and reset nulls the
 * same five fields.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ScriptLibraryAdapter$ChildHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout without one of these ids makes inject fail with the
   * quoted field name instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final ScriptLibraryAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.script_child_title, "field 'childtitle'");
    target.childtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.script_child_content, "field 'childcontent'");
    target.childcontent = (TextView) view;
    view = finder.findRequiredView(source, R.id.script_more_isdown_img, "field 'isdownImg'");
    target.isdownImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.script_child_item_img, "field 'childimg'");
    target.childimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.script_downloading, "field 'pb'");
    target.pb = (ProgressBar) view;
  }

  public static void reset(ScriptLibraryAdapter.ChildHolder target) {
    target.childtitle = null;
    target.childcontent = null;
    target.isdownImg = null;
    target.childimg = null;
    target.pb = null;
  }
}
