/*
 * Binds the video editing screen's views to CreateVideoActivity's fields by resource id, and wires
 * four image buttons to its click methods. inject must run once the layout exists, because every
 * lookup goes through findRequiredView. reset later sets the same ten fields back to null. Clicks
 * go through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.HorizontalListView;
import com.wellabex.android.views.dragsortlistview.DragSortListView;
import com.wellabex.android.views.playerview.SMZPlayerView;

public class CreateVideoActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener below captures it. The description string
   * names the field and method so that a missing id produces a readable error.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.CreateVideoActivity target, Object source) {
    target.svPlayer = (SMZPlayerView) finder.findRequiredView(source, R.id.sv_player, "field 'svPlayer'");
    target.rlVideoView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_videoView, "field 'rlVideoView'");
    target.sbProgress = (SeekBar) finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'");
    target.lvCutVideo = (DragSortListView) finder.findRequiredView(source, R.id.lv_cutVideo, "field 'lvCutVideo'");
    target.themeListView = (HorizontalListView) finder.findRequiredView(source, R.id.hlv_creation, "field 'themeListView'");
    target.theme_bg_mask = (LinearLayout) finder.findRequiredView(source, R.id.theme_bg_mask, "field 'theme_bg_mask'");
    // One local view is reused for the four clickable images. Each is cast into its field and then
    // given a listener, so a single lookup serves both roles.
    View view;
    view = finder.findRequiredView(source, R.id.iv_cut, "field 'ivCut' and method 'createVideo'");
    target.ivCut = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.createVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme' and method 'selectTheme'");
    target.ivTheme = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectTheme();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_addMusic, "field 'ivAddMusic' and method 'addMusic'");
    target.ivAddMusic = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addMusic();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'removeSound'");
    target.ivSound = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.removeSound();
        }
      });
  }

  /**
   * Clears exactly the fields that inject set. The click listeners stay attached to the views, so
   * only the field references are released.
   */
  public static void reset(com.wellabex.android.ui.CreateVideoActivity target) {
    target.svPlayer = null;
    target.rlVideoView = null;
    target.sbProgress = null;
    target.lvCutVideo = null;
    target.themeListView = null;
    target.theme_bg_mask = null;
    target.ivCut = null;
    target.ivTheme = null;
    target.ivAddMusic = null;
    target.ivSound = null;
  }
}
