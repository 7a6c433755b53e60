/*
 * Binds the download button and song name views of an online music row onto its holder, and sets
 * both to null again in reset. Both lookups are required, so a row layout without either id fails
 * with an error naming the field.
 */
package com.wellabex.android.adpater;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class OnlineMusicAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.adpater.OnlineMusicAdpater.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
    target.btnDownload = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
    target.tvSong = (TextView) view;
  }

  public static void reset(com.wellabex.android.adpater.OnlineMusicAdpater.ViewHolder target) {
    target.btnDownload = null;
    target.tvSong = null;
  }
}
