/*
 * Connects the four views of a theme list row to the fields of CreateThemeAdapter.ViewHolder.
 * inject looks up each required id and casts it to the field's type, and reset nulls those fields
 * again. A missing id or a mismatched type fails when the row is first bound.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class CreateThemeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateThemeAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted string names the field in ButterKnife's error when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_shade, "field 'ivShade'");
    target.ivShade = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_downlaod, "field 'tvDownlaod'");
    target.tvDownlaod = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(CreateThemeAdapter.ViewHolder target) {
    target.ivImage = null;
    target.ivShade = null;
    target.tvDownlaod = null;
    target.tvName = null;
  }
}
