/*
 * Binds the five views of a level-details row to the fields of a MyLevelDetailsAdapter.Holder,
 * casting each one to the field's widget type. reset sets every field back to null so the holder
 * stops referencing the row's views.
 */
package com.wellabex.android.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyLevelDetailsAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyLevelDetailsAdapter.Holder target, Object source) {
    View view;
    // Each lookup requires the id to exist in the row layout. If it is missing, the lookup fails
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tv_rank'");
    target.tv_rank = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'll_rank'");
    target.ll_rank = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'iv_rank'");
    target.iv_rank = (android.widget.ImageView) view;
  }

  public static void reset(MyLevelDetailsAdapter.Holder target) {
    target.tv_level = null;
    target.tv_rank = null;
    target.tv_score = null;
    target.ll_rank = null;
    target.iv_rank = null;
  }
}
