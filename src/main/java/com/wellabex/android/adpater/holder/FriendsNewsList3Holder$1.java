/*
 * Applies the results of collect, uncollect and play-count requests to a VideoInfo and, while the
 * row still shows it, to the row's collect count and icon. Message 119 adds one to the collect
 * count and marks the item "1"; 120 subtracts one and marks it "0". Each of the two shows a toast
 * and clears the holder's favorPending, so favorClick accepts the next click. Any other message
 * changes no data and leaves favorPending as it was.
 */
package com.wellabex.android.adpater.holder;

import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.ToastUtil;

 class FriendsNewsList3Holder$1 extends Handler{
       final FriendsNewsList3Holder holder;
       // The item a collect request was sent for; null follows the row's current item.
       final VideoInfo requested;

       /**
        * Used for the holder's play-count handler.
        */
       FriendsNewsList3Holder$1(final FriendsNewsList3Holder holder) {
                this(holder, null);
        }

       /**
        * favorClick passes the item the request was built for, so a late reply still updates that
        * item.
        */
       FriendsNewsList3Holder$1(final FriendsNewsList3Holder holder, final VideoInfo requested) {
                this.holder = holder;
                this.requested = requested;
        }
    /**
     * Runs on the looper of the thread that constructed the handler. Example: count 5 and
     * collected "0" with message 119 give count 6, collected "1" and the zan_select icon.
     */
    public void handleMessage(Message msg) {
                        VideoInfo videoInfo = requested != null ? requested : holder.videoInfo;
                        if (msg.what == 119) {
                            videoInfo.setCollectCount(videoInfo.getCollectCount() + 1);
                            videoInfo.setIsCollected("1");

                            ToastUtil.showText("收藏成功");
                            holder.favorPending = false;
                        }
                        if (msg.what == 120) {
                            videoInfo.setCollectCount(videoInfo.getCollectCount() - 1);
                            videoInfo.setIsCollected("0");
                            ToastUtil.showText("取消收藏");
                            holder.favorPending = false;
                        }

                        // The count and icon are redrawn for every message, including the
                        // play-count result, while the row still shows the item.
                        if (videoInfo != holder.videoInfo) {
                            return;
                        }
                        holder.friend_video_coll.setText(videoInfo.getCollectCount() + "");
                        if ("1".equals(videoInfo.getIsCollected())) {
                            holder.iv_report_part.setBackgroundResource(R.mipmap.zan_select);
                        } else {
                            holder.iv_report_part.setBackgroundResource(R.mipmap.zan);
                        }

                    }
};
