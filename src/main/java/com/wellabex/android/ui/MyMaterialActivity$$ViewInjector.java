/*
 * Binds MyMaterialActivity's prompt text, material list, bottom bar and the cancel and delete
 * buttons by resource id. It also wires the two buttons so a click calls cancelClick or delClick
 * on the target.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class MyMaterialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.MyMaterialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_tv_prompt, "field 'empty_tv_prompt'");
    target.empty_tv_prompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_material, "field 'lv_material'");
    target.lv_material = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'cancelClick'");
    target.rl_cancel = (RelativeLayout) view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap triggers cancelClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelClick();
        }
      });
    // The same required lookup as above; a missing id fails with a message naming both the field
    // and delClick.
    view = finder.findRequiredView(source, R.id.rl_del, "field 'rl_del' and method 'delClick'");
    target.rl_del = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delClick();
        }
      });
  }

  /**
   * Only clears field references; the click listeners set during inject stay on the views.
   */
  public static void reset(com.wellabex.android.ui.MyMaterialActivity target) {
    target.empty_tv_prompt = null;
    target.lv_material = null;
    target.ll_bottom = null;
    target.rl_cancel = null;
    target.rl_del = null;
  }
}
