/*
 * Forwards a click on the avatar view iv_friend_userid_head to userClick, which opens the item
 * owner's home page; rapid repeat clicks are debounced first.
 */
package com.wellabex.android.adpater.holder;

import butterknife.internal.DebouncingOnClickListener;

 final class FriendsNewsList3Holder$$ViewInjector$2 extends DebouncingOnClickListener {
  private final com.wellabex.android.adpater.holder.FriendsNewsList3Holder target;

  FriendsNewsList3Holder$$ViewInjector$2(com.wellabex.android.adpater.holder.FriendsNewsList3Holder target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.userClick();
  }
}
