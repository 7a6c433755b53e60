/*
 * Binds the activity's uploadLvPoi list to the view with id upload_lv_poi when ButterKnife injects
 * it, and clears that reference again on reset.
 */
package com.wellabex.android.ui;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class SelectBaiDuPoiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBaiDuPoiActivity target, Object source) {
    target.uploadLvPoi = (ListView) finder.findRequiredView(source, R.id.upload_lv_poi, "field 'uploadLvPoi'");
  }

  public static void reset(SelectBaiDuPoiActivity target) {
    target.uploadLvPoi = null;
  }
}
