/*
 * Binds the two views of a FavoriteAvatarAdapter.ViewHolder by id from the source view, and reset
 * clears both fields.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class FavoriteAvatarAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoriteAvatarAdapter.ViewHolder target, Object source) {
    // Only ivFavoriteAvatar takes a cast, because iv_vip_mark is declared as a plain View.
    target.ivFavoriteAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_favorite_avatar, "field 'ivFavoriteAvatar'");
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
  }

  public static void reset(FavoriteAvatarAdapter.ViewHolder target) {
    target.ivFavoriteAvatar = null;
    target.iv_vip_mark = null;
  }
}
