/*
 * Stores and loads theme effects and background music through the MV and music DAOs of the
 * application's shared DaoSession. One lazily created instance holds both DAOs, so getInstance
 * must be called with a Context before any other method. Each save uses insertOrReplace, so a
 * record whose key already exists is overwritten rather than duplicated. Any exception is printed
 * and turned into a false result.
 */
package com.wellabex.android.db.greendao.helper.impl;

import android.content.Context;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.MVDao;
import com.wellabex.android.db.greendao.MusicDao;
import com.wellabex.android.db.greendao.helper.MVMusicHelper;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.ThemeEffectInfo;
import com.wellabex.android.model.VideoDetail;

import java.util.List;

public class MVMusicHelperImpl implements MVMusicHelper {
    private static MVMusicHelperImpl instance;
    private static Context appContext;
    private DaoSession daoSession;
    private MVDao mvDao;
    private MusicDao musicDao;

    private MVMusicHelperImpl() {
    }

    /**
     * The first call creates the instance and fetches the session and both DAOs. Later calls
     * return that instance and ignore their context.
     */
    public static MVMusicHelperImpl getInstance(Context context) {
        if (instance == null) {
            instance = new MVMusicHelperImpl();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.daoSession = KpieApplication.getDaoSession(context);
            instance.mvDao = instance.daoSession.getMvDao();
            instance.musicDao = instance.daoSession.getMusicDao();
        }

        return instance;
    }

    @Override
    public List<VideoDetail> loadThemeEffects() {
        return mvDao.loadAll();
    }

    @Override
    public boolean saveThemeEffect(ThemeEffectInfo themeEffectInfo) {
        boolean result = false;

        try {
            mvDao.insertOrReplace(themeEffectInfo);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean saveThemeEffects(List<ThemeEffectInfo> themeEffectInfoList) {
        boolean result = false;

        try {
            // Rows are written one at a time with no transaction, so if an insert fails midway the
            // earlier items stay saved and the method returns false. An empty list writes nothing
            // and returns true, and a null list throws inside the try and yields false.
            for (ThemeEffectInfo themeEffectInfo : themeEffectInfoList) {
                mvDao.insertOrReplace(themeEffectInfo);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public List<BgMusicInfo> loadBgMusics() {
        return musicDao.loadAll();
    }

    @Override
    public boolean saveBgMusics(List<BgMusicInfo> bgMusicInfoList) {
        boolean result = false;

        try {
            for (BgMusicInfo bgMusicInfo: bgMusicInfoList) {
                musicDao.insertOrReplace(bgMusicInfo);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean saveBgMusic(BgMusicInfo bgMusicInfo) {
        boolean result = false;

        try {
            musicDao.insertOrReplace(bgMusicInfo);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
