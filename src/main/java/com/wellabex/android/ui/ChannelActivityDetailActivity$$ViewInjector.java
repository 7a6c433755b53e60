/*
 * Binds the detail activity's view fields to views looked up by ID in source, and has the
 * drawer-toggle text view call leftMenuClick when clicked. reset clears the same fields. inject
 * must run once the activity's layout exists, because each findRequiredView call resolves its ID
 * against source. The text passed with each ID names the field, and for tv_nav_for_column also the
 * method, that the lookup serves.
 */
package com.wellabex.android.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.wellabex.android.R;

public class ChannelActivityDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChannelActivityDetailActivity target, Object source) {
    View view;
    target.gv_channel = (PullToRefreshHeaderGridView) finder.findRequiredView(source, R.id.gv_channel, "field 'gv_channel'");
    target.theme_show_top = (LinearLayout) finder.findRequiredView(source, R.id.theme_show_top, "field 'theme_show_top'");
    target.theme_float_new = (TextView) finder.findRequiredView(source, R.id.theme_float_new, "field 'theme_float_new'");
    target.theme_float_newimg = (ImageView) finder.findRequiredView(source, R.id.theme_float_newimg, "field 'theme_float_newimg'");
    target.theme_float_hot = (TextView) finder.findRequiredView(source, R.id.theme_float_hot, "field 'theme_float_hot'");
    target.theme_float_hotimg = (ImageView) finder.findRequiredView(source, R.id.theme_float_hotimg, "field 'theme_float_hotimg'");
    target.mDrawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.nav_for_column = (RelativeLayout) finder.findRequiredView(source, R.id.nav_for_column, "field 'nav_for_column'");
    // The view is kept in a local variable because it is used twice: cast into the field, and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.tv_nav_for_column, "field 'tv_nav_for_column' and method 'leftMenuClick'");
    target.tv_nav_for_column = (TextView) view;
    // DebouncingOnClickListener sends clicks through doClick, which forwards to leftMenuClick to
    // open or close the left drawer.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.leftMenuClick();
        }
      });
    target.grid_for_column = (GridView) finder.findRequiredView(source, R.id.grid_for_column, "field 'grid_for_column'");
  }

  /**
   * Nulls the ten fields that inject assigned. The click listener stays attached to the
   * tv_nav_for_column view itself.
   */
  public static void reset(ChannelActivityDetailActivity target) {
    target.gv_channel = null;
    target.theme_show_top = null;
    target.theme_float_new = null;
    target.theme_float_newimg = null;
    target.theme_float_hot = null;
    target.theme_float_hotimg = null;
    target.mDrawerLayout = null;
    target.nav_for_column = null;
    target.tv_nav_for_column = null;
    target.grid_for_column = null;
  }
}
