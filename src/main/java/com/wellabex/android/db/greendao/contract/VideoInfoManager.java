package com.wellabex.android.db.greendao.contract;

import com.wellabex.android.model.VideoInfo;

import java.util.List;

/**
 * 数据接口类
 *
 */
public interface VideoInfoManager {

    /**
     * 插入单个对象
     *
     * @param data
     * @return
     */
    boolean saveVideoInfo(VideoInfo data);

    /**
     * 根据 firstKey、videoKey 删除VideoInfo
     *
     * @param firstkey
     * @param secondkey
     * @return
     */
    boolean deleteVideoInfosByFields(String firstkey, String secondkey);

    /**
     * 根据 firstKey删除VideoInfo
     *
     * @param key
     * @return
     */
    boolean deleteVideoInfosByFirstKey(String key);

    /**
     * 根据 key删除VideoInfo
     *
     * @param key
     * @return
     */
    boolean deleteVideoInfoByKey(String key);

    /**
     * 根据 videoKey删除VideoInfo
     *
     * @param key
     * @return
     */
    boolean deleteVideoInfosByKey(String key);

    /**
     * Deletes the row matching the entity's primary key.
     */
    void deleteVideoInfo(VideoInfo data);

    /**
     * Both conditions must match: firstKey equals key and videoKey equals videokey.
     */
    List<VideoInfo> findVideoInfosByKeys(String key, String videokey);

    /**
     * The key is compared with videoKey, not with the primary key.
     */
    List<VideoInfo> findVideoInfos(String key);

    /**
     * 保存VideoInfo
     *
     * @param data
     * @return
     */
    boolean insertVideoInfo(VideoInfo data);

    /**
     * 保存VideoInfo
     *
     * @param datas
     * @return
     */
    boolean insertVideoInfos(List<VideoInfo> datas);

    /**
     * Matches on firstKey and secondKey together, unlike findVideoInfosByKeys, which uses
     * videoKey.
     */
    List<VideoInfo> findVideoInfosByPair(String key1, String key2);

    /**
     * 更新上传状态
     *
     * @param key
     * @param status
     */
    void updateUploadStatus(int status, String key);

    /**
     * The int key is compared against videoKey rather than the key column.
     */
    void updateUploadStatusByKey(int status, int key);

    /**
     * Only the type, id, URL and screenshot path are copied from data; other fields of stored rows
     * stay as they are.
     */
    boolean updateVideoInfoByKey(VideoInfo data, String videoKey);

    /**
     * 根据key更新 Videoid 属性字段
     *
     * @param key
     * @return boolean
     */
    boolean updateVideoid(String videokey, String key);

    /**
     * The first argument is the new video type value, not a video key.
     */
    boolean updateVideotype(String videokey, String key);

    /**
     * Inserts the row if its primary key is absent, so this call can also add a record.
     */
    boolean updateVideoInfo(VideoInfo data);

    /**
     * 根据 key 更新 ScreenshotPath 属性字段
     *
     * @param screenshotPath
     * @param key
     * @return boolean
     */
    boolean updateScreenshotPath(String screenshotPath, String key);

    /**
     * 根据 key 更新 Description 属性字段
     *
     * @param des
     * @param key
     * @return boolean
     */
    boolean updateDescription(String des, String key);

    /**
     * resave
     *
     * @param flag
     * @param key
     */
    void resaveVideoInfos(boolean flag, String key);

}
