/*
 * Wraps the greenDAO VideoInfo DAO as a lazily built singleton that stores, looks up, edits and
 * deletes video records. Lookups filter on one or two of the columns key, firstKey, secondKey and
 * videoKey, and chained conditions are ANDed together. Updates follow one pattern: query the
 * matching rows, change fields on each entity in memory, then write it back with insertOrReplace,
 * so the row is replaced by its primary key. getInstance must run first, because it pulls the DAO
 * session from the application and every method uses that DAO.
 */
package com.wellabex.android.db.greendao.cache;

import android.content.Context;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.VideoInfoDao;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 数据接口实现类
 *
 */
public class VideoInfoManagerImpl implements VideoInfoManager {

    private VideoInfoDao videoInfoDao;
    private DaoSession daoSession;
    private static VideoInfoManagerImpl instance;
    private static Context appContext;

    private VideoInfoManagerImpl() {
    }

    /**
     * Only the first call builds the instance and reads the context; later calls return the same
     * object and ignore their argument, so the session and DAO are fixed for the process.
     */
    public static VideoInfoManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new VideoInfoManagerImpl();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.daoSession = KpieApplication.getDaoManager(context);
            instance.videoInfoDao = instance.daoSession.getVideoInfoDao();
        }
        return instance;
    }

    public void dropTable() {
        VideoInfoDao.dropTable(daoSession.getDatabase(), true);
    }

    /**
     * Only drops the table, so createTable must run before the DAO is used again or queries fail
     * on the missing table.
     */
    public void resetTable() {
        VideoInfoDao.dropTable(daoSession.getDatabase(), true);
    }

    public void createTable() {
        // ifNotExists true makes a repeat call harmless when the table is already there.
        VideoInfoDao.createTable(daoSession.getDatabase(), true);
    }

    @Override
    public List<VideoInfo> findVideoInfosByKeys(String key, String videoKey) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        // Two where calls on one builder are combined with AND, so a row must match both firstKey
        // and videoKey.
        qb.where(VideoInfoDao.Properties.firstKey.eq(key))
                .where(VideoInfoDao.Properties
                        .videoKey.eq(videoKey));
        List<VideoInfo> list = qb.list();
        return list;
    }

    @Override
    public List<VideoInfo> findVideoInfos(String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.videoKey.eq(key));
        List<VideoInfo> list = qb.list();
        return list;
    }

    public List<VideoInfo> loadAllVideoInfos() {
        // loadAll returns every row, with no filter or ordering applied here.
        return videoInfoDao.loadAll();
    }

    @Override
    public boolean insertVideoInfos(List<VideoInfo> datas) {
        boolean flag = false;
        // Empty input returns false without touching the database; a null list throws because size
        // is called first.
        if (datas.size() == 0) {
            return flag;
        } else {
            for (int i = 0; i < datas.size(); i++) {
                VideoInfo data = datas.get(i);
                // Every row in the batch gets its shoot time from the clock at its own iteration,
                // overwriting any value the caller set.
                data.setShootTime(DateUtil.toShootTime(System.currentTimeMillis()));
                videoInfoDao.insertOrReplace(data);
            }
            // true only means the list was non-empty; the results of the individual writes are not
            // checked.
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean insertVideoInfo(VideoInfo data) {
        data.setShootTime(DateUtil.toShootTime(System.currentTimeMillis()));
        // insertOrReplace returns the row id, so a positive id counts as success.
        long index = videoInfoDao.insertOrReplace(data);
        return index > 0;
    }

    @Override
    public void updateUploadStatus(int isUpload, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        // Matches on the key column, and every matching row gets the status; for example, two rows
        // with key k are both rewritten.
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setIsUpload(isUpload);
                videoInfoDao.insertOrReplace(data);
            }
        }
    }

    @Override
    public void updateUploadStatusByKey(int isUpload, int key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        // Unlike updateUploadStatus, this filters on videoKey and takes an int; for example,
        // videoKey 7 updates every row whose videoKey equals 7.
        qb.where(VideoInfoDao.Properties.videoKey.eq(key));
        List<VideoInfo> list = qb.list();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setIsUpload(isUpload);
                videoInfoDao.insertOrReplace(data);
            }
        }
    }

    @Override
    public List<VideoInfo> findVideoInfosByPair(String key1, String key2) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        // Pairs firstKey with secondKey, whereas findVideoInfosByKeys pairs firstKey with
        // videoKey.
        qb.where(VideoInfoDao.Properties.firstKey.eq(key1))
                .where(VideoInfoDao.Properties.secondKey.eq(key2));
        List<VideoInfo> list = qb.list();
        return list;
    }

    @Override
    public void deleteVideoInfo(VideoInfo data) {
        videoInfoDao.delete(data);
    }

    @Override
    public boolean deleteVideoInfoByKey(String key) {
        // Deletes by the DAO's primary key and reports true whether or not a row existed.
        videoInfoDao.deleteByKey(key);
        return true;
    }

    @Override
    public boolean deleteVideoInfosByKey(String key) {
        boolean flag = false;
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.videoKey.eq(key));
        List<VideoInfo> list = qb.list();
        // Returns false when nothing matches videoKey; otherwise each match is deleted one by one
        // and true is returned.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                videoInfoDao.delete(list.get(i));
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean deleteVideoInfosByFirstKey(String key) {
        boolean flag = false;
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.firstKey.eq(key));
        List<VideoInfo> list = qb.list();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                videoInfoDao.delete(list.get(i));
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean deleteVideoInfosByFields(String key1, String key2) {
        boolean flag = false;
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        // Uses videoKey, not secondKey, as the second condition, so it removes exactly the rows
        // findVideoInfosByKeys returns for the same arguments.
        qb.where(VideoInfoDao.Properties.firstKey.eq(key1))
                .where(VideoInfoDao.Properties
                        .videoKey.eq(key2));
        List<VideoInfo> list = qb.list();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                videoInfoDao.delete(list.get(i));
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean updateVideotype(String videoType, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        boolean flag = false;
        // flag turns true only when at least one row with this key existed, the same rule the
        // other field updates below use.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setVideotype(videoType);
                videoInfoDao.insertOrReplace(data);
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean updateVideoInfoByKey(VideoInfo data, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        boolean flag = false;
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only four fields are copied from data (type, id, URL, screenshot path); every
                // other column of the stored row keeps its value, and data's own key is not used.
                VideoInfo info = list.get(i);
                info.setVideotype(data.getVideotype());
                info.setVideoid(data.getVideoid());
                info.setVideoUrl(data.getVideoUrl());
                info.setScreenshotPath(data.getScreenshotPath());
                videoInfoDao.insertOrReplace(info);
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean updateVideoid(String videoid, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        boolean flag = false;
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setVideoid(videoid);
                videoInfoDao.insertOrReplace(data);
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean updateScreenshotPath(String screenshotPath, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        boolean flag = false;
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setScreenshotPath(screenshotPath);
                videoInfoDao.insertOrReplace(data);
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean updateDescription(String description, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        boolean flag = false;
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                data.setDescription(description);
                videoInfoDao.insertOrReplace(data);
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean saveVideoInfo(VideoInfo data) {
        // Writes data as given, without the shoot-time stamp that insertVideoInfo applies;
        // updateVideoInfo below behaves identically.
        long index = videoInfoDao.insertOrReplace(data);
        return index > 0;
    }

    @Override
    public boolean updateVideoInfo(VideoInfo data) {
        long index = videoInfoDao.insertOrReplace(data);
        return index > 0;
    }

    @Override
    public void resaveVideoInfos(boolean flag, String key) {
        QueryBuilder<VideoInfo> qb = videoInfoDao.queryBuilder();
        qb.where(VideoInfoDao.Properties.key.eq(key));
        List<VideoInfo> list = qb.list();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                VideoInfo data = list.get(i);
                // Each row matching key is written back unchanged through insertOrReplace.
                videoInfoDao.insertOrReplace(data);
            }
        }
    }
}
