/*
 * Forwards a click on ll_zan to favorClick, which sends a collect or uncollect request for the
 * bound item; rapid repeat clicks are debounced first.
 */
package com.wellabex.android.adpater.holder;

import butterknife.internal.DebouncingOnClickListener;

 final class FriendsNewsList3Holder$$ViewInjector$3 extends DebouncingOnClickListener {
  private final com.wellabex.android.adpater.holder.FriendsNewsList3Holder target;

  FriendsNewsList3Holder$$ViewInjector$3(com.wellabex.android.adpater.holder.FriendsNewsList3Holder target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.favorClick();
  }
}
