/*
 * Fills and clears the three view fields of a ScriptLibraryAdapter group header holder: inject
 * looks up the count label, the title label and the expand indicator by id in source, and reset
 * sets them back to null so the holder drops its views.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ScriptLibraryAdapter$HeadHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScriptLibraryAdapter.HeadHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.script_number, "field 'script_number'");
    target.script_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.script_title, "field 'script_title'");
    target.script_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.script_up_down_img, "field 'script_up_down_img'");
    target.script_up_down_img = (ImageView) view;
  }

  public static void reset(ScriptLibraryAdapter.HeadHolder target) {
    target.script_number = null;
    target.script_title = null;
    target.script_up_down_img = null;
  }
}
