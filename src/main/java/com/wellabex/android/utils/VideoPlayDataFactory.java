/*
 * Copies a ReportInfo field by field into a new VideoInfo for playback, fixing the like state at 0
 * and the local flag at 0 (not local).
 */
package com.wellabex.android.utils;

import com.wellabex.android.model.ReportInfo;
import com.wellabex.android.model.VideoInfo;

public class VideoPlayDataFactory {

    public static VideoInfo createVideoInfo(ReportInfo reportInfo) {
        VideoInfo v = new VideoInfo();
        v.setVideoId(reportInfo.getVideoId());//视频ID
        v.setVideoPath(reportInfo.getVideoPath());//视频
        v.setTitle(reportInfo.getTitle());//标题
        v.setVideoType(reportInfo.getVideoType());//视频类型
        v.setThumbnailUrl(reportInfo.getThumbnailUrl());//缩略图网图
        v.setThumbnailLocalPath(reportInfo.getThumbnailLocalPath());//缩略图本地图
        v.setDuration(reportInfo.getDuration());//时长
        v.setRechargePoints(Integer.valueOf(reportInfo.getRechargePoints()));//充值积分
        v.setUploadUser(reportInfo.getUploadUser());//上传用户
        v.setCommentCount(reportInfo.getCommentCount());//视频评论量
        // The like state is reset rather than copied, so every created VideoInfo starts at 0.
        v.setLikeState(0);//点赞状态
        v.setIsLocal(0);//0表示非本地
        // parseInt throws NumberFormatException when the bean type is null or not a number, so the
        // report must carry a numeric string here.
        v.setBeanType(Integer.parseInt(reportInfo.getBeanType()));//豆的类型
        v.setBeanCount(reportInfo.getBeanCount());//所需的豆
        v.setExtraInfo(reportInfo.getExtraInfo());
        return v;
    }
}
