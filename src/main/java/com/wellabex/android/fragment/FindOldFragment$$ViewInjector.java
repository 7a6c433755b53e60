/*
 * Binds FindOldFragment's list and empty-state fields to the views with those ids in a source.
 * reset nulls both fields so the fragment no longer holds the views.
 */
package com.wellabex.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.widget.EmptyView;

public class FindOldFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.FindOldFragment target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is missing from the source.
    view = finder.findRequiredView(source, R.id.rv_column, "field 'rv_column'");
    target.rv_column = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.emptyview = (EmptyView) view;
  }

  public static void reset(com.wellabex.android.fragment.FindOldFragment target) {
    target.rv_column = null;
    target.emptyview = null;
  }
}
