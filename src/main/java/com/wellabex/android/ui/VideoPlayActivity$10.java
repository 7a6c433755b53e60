/*
 * Opens a clicked span's text in WebActivity under the url extra.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;

import com.wellabex.android.utils.CustomTagHandler;

class VideoPlayActivity$10 implements CustomTagHandler.ClickableSpanListener {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$10(VideoPlayActivity vPlayActivity) {
        this.activity = vPlayActivity;
    }

    @Override
    public void onSpanClick(View view, String str) {
        if (!(str.startsWith("http://") || str.startsWith("https://"))) {
            str = "http://" + str;
        }
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("url", str);
        this.activity.startActivity(intent);
    }
}
