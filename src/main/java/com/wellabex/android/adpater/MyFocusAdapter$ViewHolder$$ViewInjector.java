/*
 * Fills the six view fields of MyFocusAdapter.ViewHolder from a follow-list row and nulls them in
 * reset. ButterKnife.inject, called from the holder's constructor, is what leads to inject.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class MyFocusAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the row and names the field in its message,
   * so after a successful call every field is non-null.
   */
  public static void inject(ButterKnife.Finder finder, final MyFocusAdapter.ViewHolder target, Object source) {
    target.listitem_friends = (RelativeLayout) finder.findRequiredView(source, R.id.listitem_friends, "field 'listitem_friends'");
    target.myfriends_item_image = (ImageView) finder.findRequiredView(source, R.id.myfriends_item_image, "field 'myfriends_item_image'");
    target.iv_friends_item_sex = (ImageView) finder.findRequiredView(source, R.id.iv_friends_item_sex, "field 'iv_friends_item_sex'");
    target.myfriends_item_text = (TextView) finder.findRequiredView(source, R.id.myfriends_item_text, "field 'myfriends_item_text'");
    target.myfriends_item_text_name = (TextView) finder.findRequiredView(source, R.id.myfriends_item_text_name, "field 'myfriends_item_text_name'");
    // iv_vip_mark is kept as a plain View, so no cast is needed. The adapter only toggles its
    // visibility.
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
  }

  /**
   * Releases all six view references held by the holder.
   */
  public static void reset(MyFocusAdapter.ViewHolder target) {
    target.listitem_friends = null;
    target.myfriends_item_image = null;
    target.iv_friends_item_sex = null;
    target.myfriends_item_text = null;
    target.myfriends_item_text_name = null;
    target.iv_vip_mark = null;
  }
}
