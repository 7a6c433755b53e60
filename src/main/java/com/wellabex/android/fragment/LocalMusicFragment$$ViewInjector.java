/*
 * Binds the view with id local_music_list from source to LocalMusicFragment.localMusicList on
 * inject, casting it to ListView, and sets that field back to null on reset.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class LocalMusicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocalMusicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.local_music_list, "field 'localMusicList'");
    target.localMusicList = (ListView) view;
  }

  public static void reset(LocalMusicFragment target) {
    target.localMusicList = null;
  }
}
