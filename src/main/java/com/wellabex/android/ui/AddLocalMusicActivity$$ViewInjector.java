/*
 * Binds AddLocalMusicActivity's list view for ButterKnife: inject finds the required listview in
 * the source and stores it in the field, and reset clears that field again.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class AddLocalMusicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AddLocalMusicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
  }

  public static void reset(AddLocalMusicActivity target) {
    target.listview = null;
  }
}
