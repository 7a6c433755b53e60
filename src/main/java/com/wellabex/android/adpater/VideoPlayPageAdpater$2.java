/*
 * Forwards a tap on a voice bar to the adapter's voiceListener, passing the tapped view and the
 * comment's content with surrounding whitespace trimmed.
 */
package com.wellabex.android.adpater;

import android.view.View;

import com.wellabex.android.model.CommentInfo;

class VideoPlayPageAdpater$2 implements View.OnClickListener {
    final  VideoPlayPageAdpater adapter;
    final CommentInfo info;

    VideoPlayPageAdpater$2(VideoPlayPageAdpater adapter, CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public void onClick(View view) {
        adapter.voiceListener.onVoiceContentClick(view,info.getContent()
                .trim());
    }
}
