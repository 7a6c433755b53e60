/*
 * Binds the column screen's views to its fields. inject looks up each view by id in the source
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. It
 * also gives the join icon and the theme navigation label debounced click listeners that call the
 * target's joinClick and leftMenuClick. reset sets every bound field back to null, undoing the
 * field part of inject, and the target may read these fields only after inject has run.
 */
package com.wellabex.android.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.wellabex.android.R;
import com.wellabex.android.widget.refreshlayout.RefreshLayout;

public class ColumnGenericActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when the id is absent from source, so each
   * cast here relies on the layout holding a view of exactly that type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.ColumnGenericActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.gv_channel = (HeaderGridView) view;
    view = finder.findRequiredView(source, R.id.rg_float_manage, "field 'rg_float_manage'");
    target.rg_float_manage = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.iv_join, "field 'iv_join' and method 'joinClick'");
    target.iv_join = (ImageView) view;
    // DebouncingOnClickListener filters out repeated taps that arrive in quick succession, so a
    // fast double tap does not start joinClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.joinClick();
        }
      });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.nav_for_column, "field 'nav_for_column'");
    target.nav_for_column = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_nav_for_column, "field 'tv_nav_for_column' and method 'leftMenuClick'");
    target.tv_nav_for_column = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.leftMenuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.grid_for_column, "field 'grid_for_column'");
    target.grid_for_column = (GridView) view;
  }

  /**
   * Only the fields are cleared here; the click listeners that inject set stay attached to the
   * views.
   */
  public static void reset(com.wellabex.android.ui.ColumnGenericActivity target) {
    target.refreshLayout = null;
    target.gv_channel = null;
    target.rg_float_manage = null;
    target.iv_join = null;
    target.mDrawerLayout = null;
    target.nav_for_column = null;
    target.tv_nav_for_column = null;
    target.grid_for_column = null;
  }
}
