/*
 * Binds the view fields of an AddMyFocusActivity to views found in a source by resource id, and
 * hooks two of those views to activity methods through debounced click listeners. inject must run
 * before the activity touches these fields. reset nulls the same five fields afterwards.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class AddMyFocusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddMyFocusActivity target, Object source) {
    // The text argument names the field, and for some views the method, so that a missing view can
    // be reported by name when findRequiredView fails.
    target.editSearch = (EditText) finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    View view;
    // The same view fills the seachClear field and also takes the click handler, so the id is
    // looked up once into the shared local variable.
    view = finder.findRequiredView(source, R.id.seach_clear, "field 'seachClear' and method 'clearSeachCondition'");
    target.seachClear = (ImageView) view;
    // The listener captures the final target, so each debounced tap on the clear icon calls
    // clearSeachCondition on the activity that was injected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clearSeachCondition();
        }
      });
    target.lvAddfoucesList = (ListView) finder.findRequiredView(source, R.id.lv_addfouces_list, "field 'lvAddfoucesList'");
    view = finder.findRequiredView(source, R.id.my_friends_add_btn, "field 'myFriendsAddBtn' and method 'changeFocus'");
    target.myFriendsAddBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.changeFocus();
        }
      });
    target.addMyfriendsTv = (TextView) finder.findRequiredView(source, R.id.add_myfriends_tv, "field 'addMyfriendsTv'");
  }

  /**
   * reset clears only the field references. The click listeners that inject attached stay on the
   * views themselves.
   */
  public static void reset(AddMyFocusActivity target) {
    target.editSearch = null;
    target.seachClear = null;
    target.lvAddfoucesList = null;
    target.myFriendsAddBtn = null;
    target.addMyfriendsTv = null;
  }
}
