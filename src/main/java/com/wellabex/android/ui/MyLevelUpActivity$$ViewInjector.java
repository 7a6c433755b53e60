/*
 * Binds the eleven views MyLevelUpActivity needs, namely five text views, two image views, a
 * progress bar and three task lists. inject finds each required view by id in source through the
 * finder, casts it to its field's type and assigns it, and reset clears the same eleven fields.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;
import com.wellabex.android.views.ListViewForScrollView;

public class MyLevelUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyLevelUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cur_score, "field 'tv_cur_score'");
    target.tv_cur_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_range_score, "field 'tv_range_score'");
    target.tv_range_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tv_rank'");
    target.tv_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cur_level, "field 'tv_cur_level'");
    target.tv_cur_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_target_level, "field 'tv_target_level'");
    target.tv_target_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_mylevel, "field 'iv_mylevel'");
    target.iv_mylevel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'iv_rank'");
    target.iv_rank = (ImageView) view;
    // Here the field name differs from the id, and the message carries the field name,
    // levelProgressBar.
    view = finder.findRequiredView(source, R.id.level_progressbar, "field 'levelProgressBar'");
    target.levelProgressBar = (ProgressBar) view;
    // The three task lists are cast to ListViewForScrollView; the activity gives lv_task_fast the
    // adapter built from the grow tasks.
    view = finder.findRequiredView(source, R.id.lv_task_base, "field 'lv_task_base'");
    target.lv_task_base = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.lv_task_fast, "field 'lv_task_fast'");
    target.lv_task_fast = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.lv_task_greenhand, "field 'lv_task_greenhand'");
    target.lv_task_greenhand = (ListViewForScrollView) view;
  }

  /**
   * Clearing levelProgressBar matters because the progress animator in MyLevelUpActivity checks it
   * for null before each update.
   */
  public static void reset(MyLevelUpActivity target) {
    target.tv_cur_score = null;
    target.tv_range_score = null;
    target.tv_rank = null;
    target.tv_cur_level = null;
    target.tv_target_level = null;
    target.iv_mylevel = null;
    target.iv_rank = null;
    target.levelProgressBar = null;
    target.lv_task_base = null;
    target.lv_task_fast = null;
    target.lv_task_greenhand = null;
  }
}
