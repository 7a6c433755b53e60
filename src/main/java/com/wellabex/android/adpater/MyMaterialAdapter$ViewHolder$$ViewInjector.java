/*
 * Binds the title text and the MaterialGridView of a material row to a
 * MyMaterialAdapter.ViewHolder. Each lookup fails with the quoted field name if the id is missing,
 * and reset nulls both fields.
 */
package com.wellabex.android.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyMaterialAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyMaterialAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gd_material, "field 'gd_material'");
    target.gd_material = (com.wellabex.android.views.MaterialGridView) view;
  }

  public static void reset(MyMaterialAdapter.ViewHolder target) {
    target.tv_time = null;
    target.gd_material = null;
  }
}
