/*
 * Maps BgMusicInfo objects to rows of the kp_music table through greenDAO, keyed by the text
 * MUSIC_ID column. Each field's ordinal in Properties gives its cursor offset when reading and,
 * plus one, its statement index when binding. The key stays the entity's music id after insert,
 * never the SQLite row id.
 */
package com.wellabex.android.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellabex.android.model.BgMusicInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "kp_music".
*/
public class MusicDao extends AbstractDao<BgMusicInfo, String> {

    /**
     * Repeated literally in createTable, dropTable and DatabaseUpgradeHelper, so those must change
     * along with it.
     */
    public static final String TABLENAME = "kp_music";

    /**
     * Properties of entity BgMusicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order of createTable; musicId alone is the primary
         * key.
         */
        public final static Property musicId = new Property(0, String.class, "musicId", true, "MUSIC_ID");
        public final static Property localPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property onlinePath = new Property(2, String.class, "onlinePath", false, "ONLINE_PATH");
        public final static Property type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
    }


    public MusicDao(DaoConfig config) {
        super(config);
    }
    
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so callers can avoid an error when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'kp_music' (" +
                "'MUSIC_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: musicId
                "'LOCAL_PATH' TEXT," + // 1: localPath
                "'ONLINE_PATH' TEXT," + // 2: onlinePath
                "'TYPE' TEXT," + // 3: type
                "'NAME' TEXT);"); // 4: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'kp_music'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BgMusicInfo entity) {
        // Clearing first stops values from a previously bound entity leaking into this insert, and
        // unbound indices are written as NULL. Example: musicId m1, onlinePath u, name x, with
        // localPath and type null, binds index 1 to m1, 3 to u and 5 to x, leaving LOCAL_PATH and
        // TYPE NULL.
        stmt.clearBindings();
 
        // A null musicId makes bindString throw an IllegalArgumentException, so every stored
        // entity needs its key set first.
        stmt.bindString(1, entity.getMusicId());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }
 
        String onlinePath = entity.getOnlinePath();
        if (onlinePath != null) {
            stmt.bindString(3, onlinePath);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset itself.
        return cursor.getString(offset + 0);
    }    

    @Override
    public BgMusicInfo readEntity(Cursor cursor, int offset) {
        // offset shifts every column, so with offset 0 the name is column 4; isNull keeps NULL
        // columns as null fields.
        BgMusicInfo entity = new BgMusicInfo(
            cursor.getString(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // onlinePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BgMusicInfo entity, int offset) {
        // Uses the same column order as the constructing overload but writes into an existing
        // entity, overwriting its key as well.
        entity.setMusicId(cursor.getString(offset + 0));
        entity.setLocalPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOnlinePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected String updateKeyAfterInsert(BgMusicInfo entity, long rowId) {
        // rowId is ignored because the primary key is text supplied by the entity, not SQLite's
        // row id.
        return entity.getMusicId();
    }
    
    @Override
    public String getKey(BgMusicInfo entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
