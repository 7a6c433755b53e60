package com.wellabex.android.adpater.holder;

import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;

 /**
  * Runs on the thread that created the holder, so it can update the row's views directly.
  */
 class FriendsNewsList3Holder$1 extends Handler{
       final FriendsNewsList3Holder holder;

       FriendsNewsList3Holder$1(final FriendsNewsList3Holder holder) {
                this.holder = holder;
        }
    public void handleMessage(Message msg) {
                        // 119 reports a finished collect and 120 a finished uncollect. Any other
                        // code leaves favorPending unchanged.
                        if (msg.what == 119) {
                            holder.videoInfo.setCollectCount(holder.videoInfo.getCollectCount() + 1);
                            holder.videoInfo.setIsCollected("1");

                            ToastUtil.showText("收藏成功");
                            holder.favorPending = false;
                        }
                        if (msg.what == 120) {
                            holder.videoInfo.setCollectCount(holder.videoInfo.getCollectCount() - 1);
                            holder.videoInfo.setIsCollected("0");
                            ToastUtil.showText("取消收藏");
                            holder.favorPending = false;
                        }

                        // The count and icon are redrawn for every message, including the
                        // play-count result.
                        holder.friend_video_coll.setText(holder.videoInfo.getCollectCount() + "");
                        if ("1".equals(holder.videoInfo.getIsCollected())) {
                            holder.iv_report_part.setBackgroundResource(R.mipmap.zan_select);
                        } else {
                            holder.iv_report_part.setBackgroundResource(R.mipmap.zan);
                        }

                    }
};
