/*
 * Fills the four view fields of a HomePageVideoAdapter.ViewHolder from a row view by resource id.
 * reset nulls them again so the holder stops referring to the row.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class HomePageVideoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomePageVideoAdapter.ViewHolder target, Object source) {
    target.ivMyhomepageScreenshot = (ImageView) finder.findRequiredView(source, R.id.iv_myhomepage_screenshot, "field 'ivMyhomepageScreenshot'");
    target.tvMyhomepageVideotitle = (TextView) finder.findRequiredView(source, R.id.tv_myhomepage_videotitle, "field 'tvMyhomepageVideotitle'");
    target.tvMyhomepageVideotime = (TextView) finder.findRequiredView(source, R.id.tv_myhomepage_videotime, "field 'tvMyhomepageVideotime'");
    // listitem is the row container. The adapter attaches its click listener to it rather than to
    // the list.
    target.listitem = (RelativeLayout) finder.findRequiredView(source, R.id.listitem, "field 'listitem'");
  }

  public static void reset(HomePageVideoAdapter.ViewHolder target) {
    target.ivMyhomepageScreenshot = null;
    target.tvMyhomepageVideotitle = null;
    target.tvMyhomepageVideotime = null;
    target.listitem = null;
  }
}
