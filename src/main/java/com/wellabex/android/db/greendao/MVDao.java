/*
 * Maps VideoDetail objects to rows of the kp_mv table through greenDAO, keyed by the text
 * FILTER_ID column. Properties fixes each field's ordinal, which is both its column position in
 * createTable and its cursor offset in the read methods. bindValues uses the ordinal plus one,
 * because statement bind indices start at 1. Writes go through bindValues, reads go through
 * readKey and the two readEntity overloads, and the key is the entity's own filter id rather than
 * the SQLite row id.
 */
package com.wellabex.android.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellabex.android.model.VideoDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "kp_mv".
*/
public class MVDao extends AbstractDao<VideoDetail, String> {

    /**
     * Must match the table name written literally in createTable, dropTable and
     * DatabaseUpgradeHelper.
     */
    public static final String TABLENAME = "kp_mv";

    /**
     * Properties of entity VideoDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only filterId is flagged as the primary key; ordinals 0 to 7 must stay in step with the
         * column order and with every offset below.
         */
        public final static Property filterId = new Property(0, String.class, "filterId", true, "FILTER_ID");
        public final static Property filterDisplayName = new Property(1, String.class, "filterDisplayName", false, "FILTER_DISPLAY_NAME");
        public final static Property filterLocalPath = new Property(2, String.class, "filterLocalPath", false, "FILTER_LOCAL_PATH");
        public final static Property filterOnlinePath = new Property(3, String.class, "filterOnlinePath", false, "FILTER_ONLINE_PATH");
        public final static Property musicId = new Property(4, String.class, "musicId", false, "MUSIC_ID");
        public final static Property musicLocalPath = new Property(5, String.class, "musicLocalPath", false, "MUSIC_LOCAL_PATH");
        public final static Property coverLocalPath = new Property(6, String.class, "coverLocalPath", false, "COVER_LOCAL_PATH");
        public final static Property coverOnlinePath = new Property(7, String.class, "coverOnlinePath", false, "COVER_ONLINE_PATH");
    }


    public MVDao(DaoConfig config) {
        super(config);
    }
    
    public MVDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true turns creation into a no-op when kp_mv already exists, instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'kp_mv' (" +
                "'FILTER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: filterId
                "'FILTER_DISPLAY_NAME' TEXT," + // 1: filterDisplayName
                "'FILTER_LOCAL_PATH' TEXT," + // 2: filterLocalPath
                "'FILTER_ONLINE_PATH' TEXT," + // 3: filterOnlinePath
                "'MUSIC_ID' TEXT," + // 4: musicId
                "'MUSIC_LOCAL_PATH' TEXT," + // 5: musicLocalPath
                "'COVER_LOCAL_PATH' TEXT," + // 6: coverLocalPath
                "'COVER_ONLINE_PATH' TEXT);"); // 7: coverOnlinePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'kp_mv'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoDetail entity) {
        // The statement may be reused across entities, so old bindings are cleared first; any
        // parameter left unbound is then NULL, which is how null fields get written.
        stmt.clearBindings();
 
        // Bound without a null check, so filterId must be set: Android's bindString rejects null
        // with an IllegalArgumentException.
        stmt.bindString(1, entity.getFilterId());
 
        // Each optional column binds at its ordinal plus one, e.g. filterDisplayName (ordinal 1)
        // at index 2 and coverOnlinePath (ordinal 7) at index 8.
        String filterDisplayName = entity.getFilterDisplayName();
        if (filterDisplayName != null) {
            stmt.bindString(2, filterDisplayName);
        }
 
        String filterLocalPath = entity.getFilterLocalPath();
        if (filterLocalPath != null) {
            stmt.bindString(3, filterLocalPath);
        }
 
        String filterOnlinePath = entity.getFilterOnlinePath();
        if (filterOnlinePath != null) {
            stmt.bindString(4, filterOnlinePath);
        }
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(5, musicId);
        }
 
        String musicLocalPath = entity.getMusicLocalPath();
        if (musicLocalPath != null) {
            stmt.bindString(6, musicLocalPath);
        }
 
        String coverLocalPath = entity.getCoverLocalPath();
        if (coverLocalPath != null) {
            stmt.bindString(7, coverLocalPath);
        }
 
        String coverOnlinePath = entity.getCoverOnlinePath();
        if (coverOnlinePath != null) {
            stmt.bindString(8, coverOnlinePath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row that holds other
        // columns first can still be read.
        return cursor.getString(offset + 0);
    }    

    @Override
    public VideoDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so that NULL comes back as a null field; with
        // offset 3, for example, musicId is read from cursor column 7.
        VideoDetail entity = new VideoDetail(
            cursor.getString(offset + 0), // filterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filterDisplayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filterLocalPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filterOnlinePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // musicId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // musicLocalPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverLocalPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // coverOnlinePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoDetail entity, int offset) {
        // Overwrites every field of the given entity, the key included, using the same column
        // order as the constructing overload.
        entity.setFilterId(cursor.getString(offset + 0));
        entity.setFilterDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilterLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilterOnlinePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMusicLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverOnlinePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected String updateKeyAfterInsert(VideoDetail entity, long rowId) {
        // The key is the text filterId, not the row id, so the rowId SQLite returns is ignored and
        // the entity's own key is returned unchanged.
        return entity.getFilterId();
    }
    
    @Override
    public String getKey(VideoDetail entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFilterId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, which fits VideoDetail having setters that the in-place readEntity
        // overload above relies on.
        return true;
    }
    
}
