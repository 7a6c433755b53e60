/*
 * Binds and clears the single text field of VideoTopicGridAdapter.ViewHolder. inject requires a
 * view with id tv_one in the source, and reset sets the field back to null.
 */
package com.wellabex.android.adpater;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class VideoTopicGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoTopicGridAdapter.ViewHolder target, Object source) {
    target.tvOne = (TextView) finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
  }

  public static void reset(VideoTopicGridAdapter.ViewHolder target) {
    target.tvOne = null;
  }
}
