/*
 * Forwards a click on ll_comment to conmmentClick, which opens the bound item in
 * VideoPlayActivity; the debouncing base class swallows rapid repeat clicks.
 */
package com.wellabex.android.adpater.holder;

import butterknife.internal.DebouncingOnClickListener;

 final class FriendsNewsList3Holder$$ViewInjector$4 extends DebouncingOnClickListener {
  private final com.wellabex.android.adpater.holder.FriendsNewsList3Holder target;

  FriendsNewsList3Holder$$ViewInjector$4(com.wellabex.android.adpater.holder.FriendsNewsList3Holder target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.conmmentClick();
  }
}
