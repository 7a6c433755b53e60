/*
 * Handles results posted back to VideoPlayActivity and applies them to its views and videoInfo on
 * the thread whose Looper the Handler was built on. Messages are ignored unless the activity is
 * active and not destroyed. Every accepted message first ends a pending pull-to-refresh, then is
 * matched by its what code. A load success refreshes the screen through the activity's access$
 * helpers, 119 and 120 set or clear the favorite, 528, 529, 531 and 17 update comments and counts,
 * 530 confirms a report, and failures show an error toast.
 */
package com.wellabex.android.ui;

import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.model.VideoPlayData;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;

import java.util.Map;

class VideoPlayActivity$1 extends Handler {
    final /* synthetic */ VideoPlayActivity activity;

    VideoPlayActivity$1(VideoPlayActivity vPlayActivity) {
        this.activity = vPlayActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Both flags are checked on each message, so a reply that arrives after activityActive is
        // cleared or activityDestroyed is set is dropped without touching views.
        if (this.activity.activityActive && !this.activity.activityDestroyed) {
            // This runs before any what check, so every message, including a failure, stops the
            // refresh spinner and clears refreshing. The null check covers a list view not yet
            // bound by inject or already cleared by reset.
            if (this.activity.refreshing && this.activity.description_and_comments_View != null) {
                this.activity.description_and_comments_View.onRefreshComplete();
                this.activity.refreshing = false;
            }
            if (message.what == R.id.async_request_success) {
                VideoPlayData videoPlayData = (VideoPlayData) message.obj;
                // A null payload returns at once and skips all later checks for this message.
                if (videoPlayData == null) {
                    return;
                }
                VideoPlayActivity.access$4900(this.activity, videoPlayData);
                VideoPlayActivity.access$4500(this.activity, videoPlayData.getCommentCount());
                VideoPlayActivity.access$6300(this.activity, videoPlayData);
                VideoPlayActivity.access$5100(this.activity, videoPlayData.getRecommendations());
            }
            // Favorite added: the payload is marked favorited before it is passed on, and
            // videoInfo gains one favorite with state "1"; for example 4 favorites become 5.
            if (message.what == 119) {
                VideoPlayData videoPlayData = (VideoPlayData) message.obj;
                if (videoPlayData == null) {
                    return;
                }
                videoPlayData.setFavorited(true);
                VideoPlayActivity.access$4900(this.activity, videoPlayData);
                this.activity.videoInfo.setFavoritesCount(this.activity.videoInfo.getFavoritesCount() + 1);
                this.activity.videoInfo.setFavoriteState("1");
                ToastUtil.showText(this.activity.getResources().getString(R.string.save_video_success));
            }
            // Favorite removed mirrors 119, taking one from the count and setting state "0"; for
            // example 5 becomes 4.
            if (message.what == 120) {
                VideoPlayData videoPlayData = (VideoPlayData) message.obj;
                videoPlayData.setFavorited(false);
                VideoPlayActivity.access$4900(this.activity, videoPlayData);
                this.activity.videoInfo.setFavoritesCount(this.activity.videoInfo.getFavoritesCount() - 1);
                this.activity.videoInfo.setFavoriteState("0");
                ToastUtil.showText(this.activity.getResources().getString(R.string.quit_video_success));
            }
            // selectedCommentIndex counts across secondaryComments first, then primaryComments.
            // For example, with 3 secondary comments, index 1 removes secondary[1] while index 5
            // removes primary[2]. Afterwards the adapter is refilled from both lists.
            if (message.what == 528) {
                if (this.activity.selectedCommentIndex < this.activity.secondaryComments.size()) {
                    this.activity.secondaryComments.remove(this.activity.selectedCommentIndex);
                } else {
                    this.activity.primaryComments.remove(this.activity.selectedCommentIndex - this.activity.secondaryComments.size());
                }
                this.activity.pageAdapter.setComments(this.activity.primaryComments, this.activity.secondaryComments);
                // message.obj supplies both the shown text and, through StringUtils.toInt, the
                // stored count, so the two agree.
                this.activity.commentsCountView.setText(message.obj.toString());
                this.activity.videoInfo.setCommentsCount(StringUtils.toInt(message.obj.toString()));
            }
            // After a comment is sent, comments are fetched again and the stored count rises by
            // one.
            if (message.what == 529) {
                this.activity.requestComments();
                ToastUtil.showText(this.activity.getResources().getString(R.string.send_video_success));
                this.activity.videoInfo.setCommentsCount(this.activity.videoInfo.getCommentsCount() + 1);
            }
            if (message.what == 530) {
                ToastUtil.showText(this.activity.getResources().getString(R.string.report_video_success));
            }
            if (message.what == 531) {
                VideoPlayActivity.access$4500(this.activity, 0);
            }
            // obj must be a Map holding commentsCount, favorites and views. Each value is turned
            // into text by string concatenation, so a missing key shows as null.
            if (message.what == 17) {
                Map map = (Map) message.obj;
                this.activity.commentsCountView.setText(map.get("commentsCount") + "");
                this.activity.likeCountView.setText(map.get("favorites") + "");
                this.activity.viewsView.setText("播放次数:" + map.get("views"));
                ToastUtil.showText(this.activity.getResources().getString(R.string.submit_success));
                this.activity.requestComments();
            }
            // Both failure codes share one generic toast; any pending refresh was already ended
            // above.
            if (message.what == R.id.async_request_fail || message.what == R.id.async_request_net_error) {
                ToastUtil.showText(this.activity.getResources().getString(R.string.operating_fail));
            }
        }
    }
}
