/*
 * Wires MvCreateActivity's views from the given source. It assigns lv_material, and assigns
 * tv_prompt from the view with id nil_iv. It hooks rl_import and rl_shoot to toImportVideo and
 * toAddMv through debouncing click listeners, and it collects those two layouts into
 * relativeLayouts. reset nulls the three fields but leaves the click listeners attached.
 */
package com.wellabex.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MvCreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MvCreateActivity target, Object source) {
    target.lv_material = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_material, "field 'lv_material'");
    target.tv_prompt = finder.findRequiredView(source, R.id.nil_iv, "field 'tv_prompt'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_import, "method 'toImportVideo'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.toImportVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_shoot, "method 'toAddMv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.toAddMv();
        }
      });
    // The list holds rl_import first and rl_shoot second, matching the id order in the annotation.
    target.relativeLayouts = ButterKnife.Finder.listOf(
      finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_import, "relativeLayouts"),
      finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_shoot, "relativeLayouts")
    );
  }

  public static void reset(com.wellabex.android.ui.MvCreateActivity target) {
    target.lv_material = null;
    target.tv_prompt = null;
    target.relativeLayouts = null;
  }
}
