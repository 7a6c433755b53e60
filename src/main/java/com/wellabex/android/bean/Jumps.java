/*
 * Turns an id or address from an advert, banner or notice into a started screen: the player, a web
 * page or the generic column page. Each helper does nothing when its id or url is null or empty,
 * so callers can pass server values without checking them first.
 */
package com.wellabex.android.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WebActivity;

/**
 * Where a tapped advert, banner or notice leads: the player, a web page or a column.
 */
class Jumps {

    static void openVideo(Activity activity, String videoId, View view) {
        if (!TextUtils.isEmpty(videoId)) {
            // Builds a fresh entity Video, not this package's bean Video, holding only the id.
            com.wellabex.android.entity.Video video = new com.wellabex.android.entity.Video();
            video.setVideoid(videoId);
            VideoPlayBaseActivity.start(activity, video, view);
        }
    }

    static void openWeb(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    static void openColumn(Activity activity, String columnId) {
        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        // As in openVideo, only the id is filled in before the column is passed to
        // ColumnGenericActivity under its extra key.
        VideoColumn column = new VideoColumn();
        column.setColumnid(columnId);
        Intent intent = new Intent(activity, ColumnGenericActivity.class);
        intent.putExtra(ColumnGenericActivity.COLUMN_EXTRA_KEY, column);
        activity.startActivity(intent);
    }
}
