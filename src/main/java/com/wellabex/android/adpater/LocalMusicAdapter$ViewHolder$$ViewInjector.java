/*
 * Binds the check icon, type label and song label of a LocalMusicAdapter.ViewHolder from the
 * source by id, and sets them back to null on reset.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class LocalMusicAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalMusicAdapter.ViewHolder target, Object source) {
    // ButterKnife raises an error naming the quoted field if the id is missing from the source.
    target.ivChecked = (ImageView) finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.tvType = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvSong = (TextView) finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
  }

  public static void reset(LocalMusicAdapter.ViewHolder target) {
    target.ivChecked = null;
    target.tvType = null;
    target.tvSong = null;
  }
}
