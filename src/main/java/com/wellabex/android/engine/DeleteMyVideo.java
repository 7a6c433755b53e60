/*
 * Deletes a user's videos in three places: each video's local database row, its video and poster
 * files in remote storage, and its record on the server. deleteVideos walks the list, deletes each
 * video locally and in storage, and collects string ids. It then passes those ids to
 * deleteServerData, which sends one request on a background thread. Both methods share
 * collaborators that come from the constructors or the setters.
 */
package com.wellabex.android.engine;

import android.content.Context;

import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseOkHttpRequest;
import com.wellabex.android.db.greendao.helper.VideoHelper;
import com.wellabex.android.db.greendao.helper.impl.VideoHelperImpl;
import com.wellabex.android.interfaces.OkHttpRequest;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.utils.GetAndUploadUtils;
import com.wellabex.android.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteMyVideo {

    private GetAndUploadUtils uploadUtils;
    private VideoHelper videoHelper;
    OkHttpRequest httpRequest;

    private Context context;

    private static final String TAG = "DeleteMyVideo";

    /**
     * Builds each collaborator from the context, including the shared HTTP request instance.
     */
    public DeleteMyVideo(Context context) {
        this.context = context;
        videoHelper = VideoHelperImpl.getInstance(this.context);
        uploadUtils = new GetAndUploadUtils(this.context);
        httpRequest = BaseOkHttpRequest.getInstance(context);
    }

    public DeleteMyVideo(VideoHelper videoHelper, Context context) {
        this.videoHelper = videoHelper;
        this.context = context;
    }

    public DeleteMyVideo(GetAndUploadUtils getAndUploadUtils, Context context) {
        this.uploadUtils = getAndUploadUtils;
        this.context = context;
    }

    public DeleteMyVideo(VideoHelper videoHelper, GetAndUploadUtils getAndUploadUtils, Context context) {
        this.videoHelper = videoHelper;
        this.uploadUtils = getAndUploadUtils;
        this.context = context;
    }

    /**
     * Takes every collaborator from the caller, so each one can be swapped.
     */
    public DeleteMyVideo(VideoHelper videoHelper, GetAndUploadUtils getAndUploadUtils, Context context, OkHttpRequest httpRequest) {
        this.videoHelper = videoHelper;
        this.uploadUtils = getAndUploadUtils;
        this.context = context;
        this.httpRequest = httpRequest;
    }

    /**
     * 删除视频
     */
    public void deleteVideos(List<VideoInfo> videoInfos) {
        // Ids are gathered here because a single server request covers all videos after the loop.
        List<String> strIds = new ArrayList<>();
        Iterator<VideoInfo> it = videoInfos.iterator();
        while (it.hasNext()) {
            VideoInfo videoInfo = it.next();
            strIds.add(videoInfo.getStrId());
            // 删除七牛上的数据
            String actress_url = uploadUtils.getFileKey(videoInfo.getVideoUrl(), 1);
            String poster_url = uploadUtils.getFileKey(videoInfo.getImageUrl(), 3);
            // Removing through the iterator empties the caller's list as the loop runs, so the
            // list is empty when the method returns.
            it.remove();
            videoHelper.deleteByStrId(videoInfo.getStrId());

            // A storage failure for one video is only logged and the loop goes on, though its
            // database row has already been deleted.
            try {
                // The bucket is set before each delete because one utility object serves both
                // buckets; the second bucket receives the poster key.
                uploadUtils.setBucket("sz-kpie-videos");
                uploadUtils.deleteFile(actress_url);
                uploadUtils.setBucket("sz-kpie-jpg");
                uploadUtils.deleteFile(poster_url);
            } catch (Exception e) {
                Log.d(TAG, "deleteVideoForMyVideo error:", e);
            }
        }
        try {
            deleteServerData(strIds);
        } catch (Exception e) {
            Log.d(TAG, "deleteServerData error:", e);
        }
    }

    /**
     * 删除服务器内容
     */
    public void deleteServerData(List<String> strIds) {
        final String action = ActionOfRequst.getSecondaryActionUrl(ActionOfRequst.JsonAction.DELETE_MY_VIDEO);

        final List<NameValuePair> params;
        params = new ArrayList<NameValuePair>();
        for (int i = 0; i < strIds.size(); i++) {
            String id = strIds.get(i);
            // Each id becomes its own "strid" pair, so three videos give three pairs with the same
            // name.
            params.add(new BasicNameValuePair("strid", id));
        }
        // This empties the caller's list; the params already hold the ids.
        strIds.clear();

        // The request runs off the calling thread, so this method returns before the server
        // answers. Errors here are only printed and never reach the catch in deleteVideos.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String responseJSON = httpRequest.request(action, params, true);
                    Log.info(responseJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public GetAndUploadUtils getUploadUtils() {
        return uploadUtils;
    }

    public void setUploadUtils(GetAndUploadUtils uploadUtils) {
        this.uploadUtils = uploadUtils;
    }

    public VideoHelper getVideoHelper() {
        return videoHelper;
    }

    /**
     * Accepts the concrete implementation type, unlike the constructors, which take the interface.
     */
    public void setVideoHelper(VideoHelperImpl videoHelper) {
        this.videoHelper = videoHelper;
    }
}
