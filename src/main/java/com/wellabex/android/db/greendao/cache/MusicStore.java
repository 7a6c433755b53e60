/*
 * Caches two kinds of records in the local greenDAO database: VideoDetail rows through the MV DAO
 * and BgMusicInfo rows through the music DAO, both taken from the application's DaoSession.
 * Callers reach the single shared instance through getInstance, which fills the DAO fields that
 * every other method reads. Inserts use insertOrReplace, so a row whose key already exists is
 * overwritten. Insert failures are reported by returning false rather than by throwing.
 */
package com.wellabex.android.db.greendao.cache;

import android.content.Context;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.MVDao;
import com.wellabex.android.db.greendao.MusicDao;
import com.wellabex.android.db.greendao.contract.BgMusicManager;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.VideoDetail;

import java.util.List;

public class MusicStore implements BgMusicManager {
    private static MusicStore instance = null;
    private static Context appContext;
    private MVDao mvDao;
    private MusicDao musicDao;
    private DaoSession daoSession;

    private MusicStore() {

    }

    /**
     * Builds the instance only on the first call. Later calls return it unchanged and ignore their
     * context argument.
     */
    public static MusicStore getInstance(Context context) {
        if (instance == null) {
            instance = new MusicStore();
            if (null == appContext) {
                appContext = context.getApplicationContext();
            }
            instance.daoSession = KpieApplication.getDaoManager(context);
            instance.mvDao = instance.daoSession.getMvDao();
            instance.musicDao = instance.daoSession.getMusicDao();
        }
        return instance;
    }

    @Override
    public List<VideoDetail> findAllMusicInfos() {
        return mvDao.loadAll();
    }

    @Override
    public boolean insertMusicInfo(VideoDetail vd) {
        // Stays false only when insertOrReplace throws; the exception is printed and swallowed.
        boolean result = false;
        try {
            mvDao.insertOrReplace(vd);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean insertMusicInfos(List<VideoDetail> videoDetails) {
        boolean result = false;
        try {
            // Rows are written one at a time, outside any shared transaction. If three items are
            // passed and the second throws, the first stays stored and false is returned. A null
            // list also ends in false, because the loop's exception is caught.
            for (VideoDetail vd : videoDetails) {
                mvDao.insertOrReplace(vd);
            }
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<BgMusicInfo> findAllBgMusic() {
        return musicDao.loadAll();
    }

    @Override
    public boolean insertBgMusic(BgMusicInfo bgMusicInfo) {
        boolean result = false;
        try {
            musicDao.insertOrReplace(bgMusicInfo);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean insertBgMusics(List<BgMusicInfo> bgMusicInfos) {
        boolean result = false;
        try {
            // Same one-by-one behaviour as insertMusicInfos: rows written before a failing one
            // remain in the table even though false is returned.
            for (BgMusicInfo bm : bgMusicInfos) {
                musicDao.insertOrReplace(bm);
            }
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
