/*
 * Binds the title TextView and the MaterialGridView of an ImportVideoListAdpater.ViewHolder from
 * the source by id, and clears both fields on reset.
 */
package com.wellabex.android.adpater;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.MaterialGridView;

public class ImportVideoListAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportVideoListAdpater.ViewHolder target, Object source) {
    target.tv_time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    // The grid is cast to MaterialGridView, so the layout must declare that type for this id.
    target.gd_material = (MaterialGridView) finder.findRequiredView(source, R.id.gd_material, "field 'gd_material'");
  }

  public static void reset(ImportVideoListAdpater.ViewHolder target) {
    target.tv_time = null;
    target.gd_material = null;
  }
}
