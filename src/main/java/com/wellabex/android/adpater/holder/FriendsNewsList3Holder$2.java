/*
 * Opens a link tapped in the item's description in WebActivity, passing it as the "url" extra and
 * starting from the holder's context.
 */
package com.wellabex.android.adpater.holder;

import android.content.Intent;
import android.view.View;

import com.wellabex.android.ui.WebActivity;
import com.wellabex.android.utils.CustomTagHandler;

 class FriendsNewsList3Holder$2 implements CustomTagHandler.ClickableSpanListener {
        final FriendsNewsList3Holder holder;

        FriendsNewsList3Holder$2(final FriendsNewsList3Holder holder) {
                this.holder = holder;
        }

    public void onLinkClick(View widget, String link) {
                // 链接不带协议头部时补上http://
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    link = "http://" + link;
                }
                // 进入网页
                Intent intent = new Intent(holder.context, WebActivity.class);
                intent.putExtra("url", link);
                holder.context.startActivity(intent);
            }
};
