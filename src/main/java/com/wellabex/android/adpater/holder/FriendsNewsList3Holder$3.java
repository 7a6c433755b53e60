/*
 * Dialog button listener that starts playback through playVideo once the user confirms playing on
 * the mobile network in vrClick.
 */
package com.wellabex.android.adpater.holder;

import android.content.DialogInterface;

 class FriendsNewsList3Holder$3 implements DialogInterface.OnClickListener {
final FriendsNewsList3Holder holder;

FriendsNewsList3Holder$3(final FriendsNewsList3Holder holder) {
        this.holder = holder;
        }
public void onClick(DialogInterface dialog, int which) {
            holder.playVideo();
        }
};
