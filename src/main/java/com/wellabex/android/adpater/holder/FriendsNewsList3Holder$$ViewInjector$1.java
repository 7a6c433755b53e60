/*
 * Forwards a click on the holder's rl_vr view to vrClick; the DebouncingOnClickListener base drops
 * rapid repeat clicks before doClick is reached.
 */
package com.wellabex.android.adpater.holder;

import butterknife.internal.DebouncingOnClickListener;

 final class FriendsNewsList3Holder$$ViewInjector$1 extends DebouncingOnClickListener {
  private final com.wellabex.android.adpater.holder.FriendsNewsList3Holder target;

  FriendsNewsList3Holder$$ViewInjector$1(com.wellabex.android.adpater.holder.FriendsNewsList3Holder target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.vrClick();
  }
}
