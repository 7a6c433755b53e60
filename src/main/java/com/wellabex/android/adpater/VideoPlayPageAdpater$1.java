/*
 * Handles a tap on a comment author's avatar by opening MyHomePageActivity for that author. The
 * commenter's user id, avatar, nickname and sex are copied from the CommentInfo into intent
 * extras, and the activity is started from the adapter's context.
 */
package com.wellabex.android.adpater;

import android.content.Intent;
import android.view.View;

import com.wellabex.android.model.CommentInfo;
import com.wellabex.android.ui.MyHomePageActivity;

class VideoPlayPageAdpater$1 implements View.OnClickListener {
    final  VideoPlayPageAdpater adapter;
    final  CommentInfo info;
    VideoPlayPageAdpater$1(VideoPlayPageAdpater adapter, CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public void onClick(View view) {
        // The adapter's context is package-visible so this listener can build the intent and start
        // the activity from it.
        Intent intent = new Intent(adapter.context, MyHomePageActivity.class);
        intent.putExtra("toUserId", info.getUserid());
        intent.putExtra("headPortrait", info.getHeadportrait());
        intent.putExtra("nickName", info.getNickname());
        intent.putExtra("sex", info.getUserSex());
        adapter.context.startActivity(intent);
    }
}
