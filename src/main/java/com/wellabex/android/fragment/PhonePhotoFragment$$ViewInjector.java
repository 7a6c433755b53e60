/*
 * Binds PhonePhotoFragment's photo grid field: inject finds the required view by id and casts it
 * to GridViewWithHeaderAndFooter, and reset nulls it again.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.GridViewWithHeaderAndFooter;

public class PhonePhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.PhonePhotoFragment target, Object source) {
    View view;
    // ButterKnife uses the field description in the error it raises when the id cannot be found.
    view = finder.findRequiredView(source, R.id.water_photo_list, "field 'waterPhotoList'");
    target.waterPhotoList = (GridViewWithHeaderAndFooter) view;
  }

  public static void reset(com.wellabex.android.fragment.PhonePhotoFragment target) {
    target.waterPhotoList = null;
  }
}
