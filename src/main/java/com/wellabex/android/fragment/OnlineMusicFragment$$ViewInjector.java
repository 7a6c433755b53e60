/*
 * Binds OnlineMusicFragment's list field: inject looks up the required view by id and casts it to
 * ListView, and reset clears the reference.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class OnlineMusicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.OnlineMusicFragment target, Object source) {
    View view;
    // The field description is passed along so ButterKnife can name the field in the error it
    // raises when the id is absent.
    view = finder.findRequiredView(source, R.id.local_music_list, "field 'localMusicList'");
    target.localMusicList = (ListView) view;
  }

  public static void reset(com.wellabex.android.fragment.OnlineMusicFragment target) {
    target.localMusicList = null;
  }
}
