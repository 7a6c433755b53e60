/*
 * Maps VideoInfo objects to the kp_video SQLite table for greenDAO's AbstractDao, with the text
 * videoid as primary key in the first column. createTable defines 23 columns, bindValues writes an
 * entity's fields into a prepared statement at 1-based indices, and readKey and the two readEntity
 * methods read them back at 0-based cursor offsets. Column n therefore sits at ordinal n, bind
 * index n+1 and offset+n: DURATION is ordinal 22, bind index 23 and offset+22. Text columns may
 * hold NULL. The five numeric ones (IS_UPLOAD, VIEWS, FAVORITES, COMMENTS, DURATION) are written
 * with bindLong and read back as 0 when NULL.
 */
package com.wellabex.android.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellabex.android.model.VideoInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "kp_video": local drafts, materials and uploads, keyed by videoid.
*/
public class VideoInfoDao extends AbstractDao<VideoInfo, String> {

    public static final String TABLENAME = "kp_video";

    /**
     * Properties of entity VideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names. The stores look rows up by
     * key (the local video path), firstKey (the user), secondKey (the script) and videoKey (the
     * video type).
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged true, so videoid is the primary key that
         * readKey, getKey and updateKeyAfterInsert work with.
         */
        public final static Property Videoid = new Property(0, String.class, "videoid", true, "VIDEOID");
        public final static Property Videotitle = new Property(1, String.class, "videotitle", false, "VIDEOTITLE");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Despite the name this is not the primary key (its flag is false): it is the VIDEO_PATH
         * column, ordinal 3.
         */
        public final static Property key = new Property(3, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property ScreenshotPath = new Property(4, String.class, "screenshotPath", false, "SCREENSHOT_PATH");
        public final static Property Picturejpg = new Property(5, String.class, "picturejpg", false, "PICTUREJPG");
        public final static Property VideoName = new Property(6, String.class, "videoName", false, "VIDEO_NAME");
        /**
         * Maps to VIDEOTYPE at ordinal 7; firstKey and secondKey below are likewise USERID and
         * SCRIPTID, plain text columns with no index or constraint in createTable.
         */
        public final static Property videoKey = new Property(7, String.class, "videotype", false, "VIDEOTYPE");
        public final static Property firstKey = new Property(8, String.class, "userid", false, "USERID");
        public final static Property secondKey = new Property(9, String.class, "scriptid", false, "SCRIPTID");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        /**
         * Typed Integer, not String, because IS_UPLOAD is an INTEGER column; Views, Favorites and
         * Comments follow the same rule, and Duration uses Long.
         */
        public final static Property IsUpload = new Property(11, Integer.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ShootTime = new Property(12, String.class, "shootTime", false, "SHOOT_TIME");
        public final static Property Episodeid = new Property(13, String.class, "episodeid", false, "EPISODEID");
        public final static Property UperNickName = new Property(14, String.class, "uperNickName", false, "UPER_NICK_NAME");
        public final static Property Views = new Property(15, Integer.class, "views", false, "VIEWS");
        public final static Property Favorites = new Property(16, Integer.class, "favorites", false, "FAVORITES");
        public final static Property Comments = new Property(17, Integer.class, "comments", false, "COMMENTS");
        public final static Property ThemeId = new Property(18, String.class, "themeId", false, "THEME_ID");
        public final static Property Uploadtime = new Property(19, String.class, "uploadtime", false, "UPLOADTIME");
        public final static Property AudioPath = new Property(20, String.class, "audioPath", false, "AUDIO_PATH");
        public final static Property CacheScreenshotFolderPath = new Property(21, String.class, "cacheScreenshotFolderPath", false, "CACHE_SCREENSHOT_FOLDER_PATH");
        public final static Property Duration = new Property(22, Long.class, "duration", false, "DURATION");
    }


    public VideoInfoDao(DaoConfig config) {
        super(config);
    }
    
    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the trailing space gives CREATE TABLE IF NOT EXISTS 'kp_video' (;
        // with false, CREATE TABLE 'kp_video' (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals above, the bind indices and the cursor
        // offsets; only VIDEOID is NOT NULL, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'kp_video' (" +
                "'VIDEOID' TEXT PRIMARY KEY NOT NULL ," + // 0: videoid
                "'VIDEOTITLE' TEXT," + // 1: videotitle
                "'VIDEO_URL' TEXT," + // 2: videoUrl
                "'VIDEO_PATH' TEXT," + // 3: videoPath
                "'SCREENSHOT_PATH' TEXT," + // 4: screenshotPath
                "'PICTUREJPG' TEXT," + // 5: picturejpg
                "'VIDEO_NAME' TEXT," + // 6: videoName
                "'VIDEOTYPE' TEXT," + // 7: videotype
                "'USERID' TEXT," + // 8: userid
                "'SCRIPTID' TEXT," + // 9: scriptid
                "'DESCRIPTION' TEXT," + // 10: description
                "'IS_UPLOAD' INTEGER," + // 11: isUpload
                "'SHOOT_TIME' TEXT," + // 12: shootTime
                "'EPISODEID' TEXT," + // 13: episodeid
                "'UPER_NICK_NAME' TEXT," + // 14: uperNickName
                "'VIEWS' INTEGER," + // 15: views
                "'FAVORITES' INTEGER," + // 16: favorites
                "'COMMENTS' INTEGER," + // 17: comments
                "'THEME_ID' TEXT," + // 18: themeId
                "'UPLOADTIME' TEXT," + // 19: uploadtime
                "'AUDIO_PATH' TEXT," + // 20: audioPath
                "'CACHE_SCREENSHOT_FOLDER_PATH' TEXT," + // 21: cacheScreenshotFolderPath
                "'DURATION' INTEGER);"); // 22: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'kp_video'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        // Clearing is needed because the helper bindString leaves null values unbound, so a reused
        // statement would otherwise carry the previous video's text into those slots.
        stmt.clearBindings();
        // Bound directly, not through the helper: Android's bindString throws
        // IllegalArgumentException on null, so a VideoInfo must have its videoid before it is
        // written.
        stmt.bindString(1, entity.getVideoid());
        bindString(stmt, 2, entity.getVideotitle());
        bindString(stmt, 3, entity.getVideoUrl());
        bindString(stmt, 4, entity.getVideoPath());
        bindString(stmt, 5, entity.getScreenshotPath());
        bindString(stmt, 6, entity.getPicturejpg());
        bindString(stmt, 7, entity.getVideoName());
        bindString(stmt, 8, entity.getVideotype());
        bindString(stmt, 9, entity.getUserid());
        bindString(stmt, 10, entity.getScriptid());
        bindString(stmt, 11, entity.getDescription());
        // Numeric fields use bindLong with no null skip, so IS_UPLOAD, VIEWS, FAVORITES, COMMENTS
        // and DURATION are never left NULL by this method.
        stmt.bindLong(12, entity.getIsUpload());
        bindString(stmt, 13, entity.getShootTime());
        bindString(stmt, 14, entity.getEpisodeid());
        bindString(stmt, 15, entity.getUperNickName());
        stmt.bindLong(16, entity.getViews());
        stmt.bindLong(17, entity.getFavorites());
        stmt.bindLong(18, entity.getComments());
        bindString(stmt, 19, entity.getThemeId());
        bindString(stmt, 20, entity.getUploadtime());
        bindString(stmt, 21, entity.getAudioPath());
        bindString(stmt, 22, entity.getCacheScreenshotFolderPath());
        // Bind index 23 for ordinal 22, the last column; one more column would need a new index
        // here and a new offset in both readers.
        stmt.bindLong(23, entity.getDuration());
    }

    /** A null value stays SQL NULL. */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String getString(Cursor cursor, int index) {
        // Returns Java null for SQL NULL by testing isNull first, instead of depending on the
        // Cursor implementation's getString for NULL.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The primary key is the first column, so it sits at offset+0, whereas the script tables
        // keep theirs third.
        return cursor.getString(offset + 0);
    }    

    /**
     * The counts and the duration are unboxed by VideoInfo's constructor, so a NULL column is
     * read as 0.
     */
    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Traced for a row whose VIDEO_URL and VIEWS are both NULL: videoUrl arrives as null
        // through getString, while views arrives as 0 from the ternary, so text columns keep their
        // NULL and numeric ones do not.
        VideoInfo entity = new VideoInfo(
            cursor.getString(offset + 0), // videoid
            getString(cursor, offset + 1), // videotitle
            getString(cursor, offset + 2), // videoUrl
            getString(cursor, offset + 3), // videoPath
            getString(cursor, offset + 4), // screenshotPath
            getString(cursor, offset + 5), // picturejpg
            getString(cursor, offset + 6), // videoName
            getString(cursor, offset + 7), // videotype
            getString(cursor, offset + 8), // userid
            getString(cursor, offset + 9), // scriptid
            getString(cursor, offset + 10), // description
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // isUpload
            getString(cursor, offset + 12), // shootTime
            getString(cursor, offset + 13), // episodeid
            getString(cursor, offset + 14), // uperNickName
            cursor.isNull(offset + 15) ? 0 : cursor.getInt(offset + 15), // views
            cursor.isNull(offset + 16) ? 0 : cursor.getInt(offset + 16), // favorites
            cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17), // comments
            getString(cursor, offset + 18), // themeId
            getString(cursor, offset + 19), // uploadtime
            getString(cursor, offset + 20), // audioPath
            getString(cursor, offset + 21), // cacheScreenshotFolderPath
            cursor.isNull(offset + 22) ? 0L : cursor.getLong(offset + 22) // duration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Refills an existing VideoInfo in place with the same offsets and NULL handling as the
        // constructor call, overwriting each field, so anything set on the object beforehand is
        // replaced by the row's values.
        entity.setVideoid(cursor.getString(offset + 0));
        entity.setVideotitle(getString(cursor, offset + 1));
        entity.setVideoUrl(getString(cursor, offset + 2));
        entity.setVideoPath(getString(cursor, offset + 3));
        entity.setScreenshotPath(getString(cursor, offset + 4));
        entity.setPicturejpg(getString(cursor, offset + 5));
        entity.setVideoName(getString(cursor, offset + 6));
        entity.setVideotype(getString(cursor, offset + 7));
        entity.setUserid(getString(cursor, offset + 8));
        entity.setScriptid(getString(cursor, offset + 9));
        entity.setDescription(getString(cursor, offset + 10));
        // NULL turns into 0 here as well, so both readers give the same field values for the same
        // row.
        entity.setIsUpload(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setShootTime(getString(cursor, offset + 12));
        entity.setEpisodeid(getString(cursor, offset + 13));
        entity.setUperNickName(getString(cursor, offset + 14));
        entity.setViews(cursor.isNull(offset + 15) ? 0 : cursor.getInt(offset + 15));
        entity.setFavorites(cursor.isNull(offset + 16) ? 0 : cursor.getInt(offset + 16));
        entity.setComments(cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17));
        entity.setThemeId(getString(cursor, offset + 18));
        entity.setUploadtime(getString(cursor, offset + 19));
        entity.setAudioPath(getString(cursor, offset + 20));
        entity.setCacheScreenshotFolderPath(getString(cursor, offset + 21));
        // Read with getLong rather than getInt, so a duration beyond the int range is kept whole;
        // 0L is its NULL fallback.
        entity.setDuration(cursor.isNull(offset + 22) ? 0L : cursor.getLong(offset + 22));
     }
    
    @Override
    protected String updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // rowId is ignored: the key is the text videoid, not SQLite's numeric rowid.
        return entity.getVideoid();
    }
    
    @Override
    public String getKey(VideoInfo entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getVideoid();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
