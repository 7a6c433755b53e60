/*
 * Declares the persistence operations on VideoInfo records. Videos can be loaded by type, by type
 * and key, or by site key and key group. They can be reordered, selected, saved (also under
 * another type), and deleted or removed by object, id or site key plus key group. Existence and
 * status checks cover downloaded, playable and favorite videos. Save, remove and check methods
 * return booleans.
 */
package com.wellabex.android.db.greendao.helper;

import com.wellabex.android.model.VideoInfo;

import java.util.List;

public interface VideoHelper {

    public List<VideoInfo> loadVideosByType(String type);

    public List<VideoInfo> loadVideosByTypeAndKey(String type, String value);

    public void updateVideoPosition(int from, int to);

    public void updateVideoOrder(int order, String id);

    public void setVideoSelected(boolean select, String id);

    public boolean saveVideo(VideoInfo video);

    public boolean saveVideoAs(VideoInfo video, String type);

    public boolean saveVideos(List<VideoInfo> videos);

    public List<VideoInfo> loadVideosByKeys(String sourceSiteKey, String keyGroup);

    public void deleteVideo(VideoInfo type);

    public boolean hasVideo(String id);

    public boolean removeVideo(VideoInfo video);

    public boolean removeVideoById(String id);

    public boolean removeVideoByKeys(String siteKey, String keyGroup);

    public boolean hasVideoInfo(VideoInfo videoInfo);

    public boolean hasVideoById(String id);

    public boolean hasVideoByPair(String source_site_key, String keyGroup);

    public boolean isVideoDownloaded(String videoId, String siteKey);

    public boolean isVideoPlayable(String keyGroup, String siteKey);

    public boolean isVideoFavorite(String keyGroup, String siteKey);
}
