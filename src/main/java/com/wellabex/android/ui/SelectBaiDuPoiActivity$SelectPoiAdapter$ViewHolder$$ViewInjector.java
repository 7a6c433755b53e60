/*
 * Binds the two text views of a POI list row, poi_address and poi_name, into a ViewHolder for
 * ButterKnife; findRequiredView fails if either id is absent from the inflated row.
 */
package com.wellabex.android.ui;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class SelectBaiDuPoiActivity$SelectPoiAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBaiDuPoiActivity.SelectPoiAdapter.ViewHolder target, Object source) {
    target.poiAddress = (TextView) finder.findRequiredView(source, R.id.poi_address, "field 'poiAddress'");
    target.poiName = (TextView) finder.findRequiredView(source, R.id.poi_name, "field 'poiName'");
  }

  public static void reset(SelectBaiDuPoiActivity.SelectPoiAdapter.ViewHolder target) {
    target.poiAddress = null;
    target.poiName = null;
  }
}
