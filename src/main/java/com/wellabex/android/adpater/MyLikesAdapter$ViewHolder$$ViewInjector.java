/*
 * Binds the container, title, time and screenshot views of a liked-video row to a
 * MyLikesAdapter.ViewHolder, and reset nulls them again. The quoted descriptions use the holder's
 * field names, which differ from the layout ids; for example, field tv_videotitle comes from
 * tv_myhomepage_videotitle. A missing id fails the lookup with that description.
 */
package com.wellabex.android.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyLikesAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyLikesAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listitem, "field 'listitem'");
    target.listitem = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_myhomepage_videotitle, "field 'tv_videotitle'");
    target.tv_videotitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_myhomepage_videotime, "field 'tv_videotime'");
    target.tv_videotime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_myhomepage_screenshot, "field 'iv_videoscreent'");
    target.iv_videoscreent = (android.widget.ImageView) view;
  }

  public static void reset(MyLikesAdapter.ViewHolder target) {
    target.listitem = null;
    target.tv_videotitle = null;
    target.tv_videotime = null;
    target.iv_videoscreent = null;
  }
}
