/*
 * Builds one greenDAO session over a SQLiteDatabase and gives each of five DAOs its own copy of
 * the shared configuration, with an identity scope of the requested type. The constructor clones
 * and scopes each config, builds the DAO from that config, then registers the DAO under its entity
 * class. That registration lets the session's generic entity operations reach the right table.
 * clear() empties every identity scope, and the getters return the single DAO instances held in
 * final fields for the life of the session.
 */
package com.wellabex.android.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.model.VideoDetail;
import com.wellabex.android.model.VideoInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; they own the identity scopes that clear() empties.
     */
    private final DaoConfig scriptDaoConfig;
    private final DaoConfig scriptLensDaoConfig;
    private final DaoConfig videoInfoDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig mvDaoConfig;

    private final ScriptDao scriptDao;
    private final ScriptLensDao scriptLensDao;
    private final VideoInfoDao videoInfoDao;
    private final MusicDao musicDao;
    private final MVDao mvDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; if the map has no entry for this DAO class, get returns null and the clone
        // call throws a NullPointerException.
        scriptDaoConfig = daoConfigMap.get(ScriptDao.class).clone();
        scriptDaoConfig.initIdentityScope(type);

        scriptLensDaoConfig = daoConfigMap.get(ScriptLensDao.class).clone();
        scriptLensDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        mvDaoConfig = daoConfigMap.get(MVDao.class).clone();
        mvDaoConfig.initIdentityScope(type);

        // Each DAO is built from its already scoped config, so these lines must come after the
        // clone and initIdentityScope steps above.
        scriptDao = new ScriptDao(scriptDaoConfig, this);
        scriptLensDao = new ScriptLensDao(scriptLensDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);
        mvDao = new MVDao(mvDaoConfig, this);

        // VideoDetail is served by MVDao and BgMusicInfo by MusicDao, so entity names and DAO
        // names do not line up one to one.
        registerDao(Script.class, scriptDao);
        registerDao(ScriptLens.class, scriptLensDao);
        registerDao(VideoInfo.class, videoInfoDao);
        registerDao(BgMusicInfo.class, musicDao);
        registerDao(VideoDetail.class, mvDao);
    }
    
    /**
     * Drops only the cached entities, so later loads read fresh rows from the database; the stored
     * rows themselves are untouched.
     */
    public void clear() {
        scriptDaoConfig.getIdentityScope().clear();
        scriptLensDaoConfig.getIdentityScope().clear();
        videoInfoDaoConfig.getIdentityScope().clear();
        musicDaoConfig.getIdentityScope().clear();
        mvDaoConfig.getIdentityScope().clear();
    }

    public ScriptDao getScriptDao() {
        return scriptDao;
    }

    public ScriptLensDao getScriptLensDao() {
        return scriptLensDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public MVDao getMvDao() {
        return mvDao;
    }

}
