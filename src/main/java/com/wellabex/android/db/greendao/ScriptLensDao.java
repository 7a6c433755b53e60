/*
 * Maps ScriptLens objects to the kp_script_lens SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's twelve text fields
 * into a prepared statement, and readKey and the two readEntity methods read a row back from a
 * given cursor offset. The text id at ordinal 2 is the primary key, and SCRIPT_ID at ordinal 7
 * holds the lens's scriptId. Each column's ordinal, 1-based bind index and 0-based cursor offset
 * differ by a fixed step: SCRIPT_ID is ordinal 7, bind index 8 and offset+7.
 */
package com.wellabex.android.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellabex.android.model.ScriptLens;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "kp_script_lens".
*/
public class ScriptLensDao extends AbstractDao<ScriptLens, String> {

    public static final String TABLENAME = "kp_script_lens";

    /**
     * Properties of entity ScriptLens.<br/>
     * Can be used for QueryBuilder and for referencing column names. DaoConfig reads the columns
     * from the fields declared here, one per column in ordinal order; the id is the primary key.
    */
    public static class Properties extends Aliases {
        public final static Property Createdate = new Property(0, String.class, "createdate", false, "CREATEDATE");
        public final static Property HasNum = new Property(1, String.class, "hasNum", false, "HAS_NUM");
        /**
         * Being declared in Properties, this alias fills ordinal 2, the ID primary key, in
         * DaoConfig's column list; without it that ordinal would be empty between HasNum and
         * JpgURL.
         */
        public final static Property Id = key;
        public final static Property JpgURL = new Property(3, String.class, "jpgURL", false, "JPG_URL");
        public final static Property LensId = new Property(4, String.class, "lensId", false, "LENS_ID");
        public final static Property LensURL = new Property(5, String.class, "lensURL", false, "LENS_URL");
        public final static Property SceneInfo = new Property(6, String.class, "sceneInfo", false, "SCENE_INFO");
        /**
         * Fills ordinal 7 in the same way; the property is named Theme but maps to the scriptId
         * field and the SCRIPT_ID column.
         */
        public final static Property Theme = scriptKey;
        public final static Property Shoots = new Property(8, String.class, "shoots", false, "SHOOTS");
        public final static Property TalkInfo = new Property(9, String.class, "talkInfo", false, "TALK_INFO");
        public final static Property TimeLength = new Property(10, String.class, "timeLength", false, "TIME_LENGTH");
        public final static Property ActionInfo = new Property(11, String.class, "actionInfo", false, "ACTION_INFO");
    }

    /**
     * The names ScriptStore uses for two of the columns (key = Id, scriptKey = Theme): the same
     * Property objects, since a query takes only the DAO's own properties. Being inherited, they
     * are not read as columns of their own.
     */
    public static class Aliases {
        /**
         * The only property flagged true, so ID is this table's primary key.
         */
        public final static Property key = new Property(2, String.class, "id", true, "ID");
        /**
         * A plain column, not a foreign key: createTable declares SCRIPT_ID as TEXT with no
         * constraint, so nothing in the schema ties a lens to an existing kp_script row.
         */
        public final static Property scriptKey = new Property(7, String.class, "scriptId", false, "SCRIPT_ID");
    }


    public ScriptLensDao(DaoConfig config) {
        super(config);
    }
    
    public ScriptLensDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the statement well formed when the clause
        // is included.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the offsets read below; a new or moved column must change
        // createTable, Properties, bindValues and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "'kp_script_lens' (" +
                "'CREATEDATE' TEXT," + // 0: createdate
                "'HAS_NUM' TEXT," + // 1: hasNum
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 2: id
                "'JPG_URL' TEXT," + // 3: jpgURL
                "'LENS_ID' TEXT," + // 4: lensId
                "'LENS_URL' TEXT," + // 5: lensURL
                "'SCENE_INFO' TEXT," + // 6: sceneInfo
                "'SCRIPT_ID' TEXT," + // 7: scriptId
                "'SHOOTS' TEXT," + // 8: shoots
                "'TALK_INFO' TEXT," + // 9: talkInfo
                "'TIME_LENGTH' TEXT," + // 10: timeLength
                "'ACTION_INFO' TEXT);"); // 11: actionInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'kp_script_lens'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ScriptLens entity) {
        // Required because bindString skips nulls: without clearing, a reused statement would keep
        // the previous lens's value where this one has null.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getCreatedate());
        bindString(stmt, 2, entity.getHasNum());
        // The id goes straight to SQLiteStatement.bindString, which throws
        // IllegalArgumentException on null, matching the NOT NULL ID column; a lens needs its id
        // before it is saved.
        stmt.bindString(3, entity.getId());
        bindString(stmt, 4, entity.getJpgURL());
        bindString(stmt, 5, entity.getLensId());
        bindString(stmt, 6, entity.getLensURL());
        bindString(stmt, 7, entity.getSceneInfo());
        bindString(stmt, 8, entity.getScriptId());
        bindString(stmt, 9, entity.getShoots());
        bindString(stmt, 10, entity.getTalkInfo());
        bindString(stmt, 11, entity.getTimeLength());
        bindString(stmt, 12, entity.getActionInfo());
    }

    /** A null value stays SQL NULL. */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String getString(Cursor cursor, int index) {
        // Maps SQL NULL to Java null by testing isNull first, instead of relying on the Cursor's
        // own handling of NULL in getString.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column of this entity's slice of the row, at offset+2.
        return cursor.getString(offset + 2);
    }    

    @Override
    public ScriptLens readEntity(Cursor cursor, int offset) {
        // Only the id skips the NULL test, since its column cannot be NULL; the scriptId link
        // comes from offset+7.
        ScriptLens entity = new ScriptLens(
            getString(cursor, offset + 0), // createdate
            getString(cursor, offset + 1), // hasNum
            cursor.getString(offset + 2), // id
            getString(cursor, offset + 3), // jpgURL
            getString(cursor, offset + 4), // lensId
            getString(cursor, offset + 5), // lensURL
            getString(cursor, offset + 6), // sceneInfo
            getString(cursor, offset + 7), // scriptId
            getString(cursor, offset + 8), // shoots
            getString(cursor, offset + 9), // talkInfo
            getString(cursor, offset + 10), // timeLength
            getString(cursor, offset + 11) // actionInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScriptLens entity, int offset) {
        // Overwrites every field of an existing lens, using the same offsets and NULL handling as
        // the constructor path above.
        entity.setCreatedate(getString(cursor, offset + 0));
        entity.setHasNum(getString(cursor, offset + 1));
        entity.setId(cursor.getString(offset + 2));
        entity.setJpgURL(getString(cursor, offset + 3));
        entity.setLensId(getString(cursor, offset + 4));
        entity.setLensURL(getString(cursor, offset + 5));
        entity.setSceneInfo(getString(cursor, offset + 6));
        entity.setScriptId(getString(cursor, offset + 7));
        entity.setShoots(getString(cursor, offset + 8));
        entity.setTalkInfo(getString(cursor, offset + 9));
        entity.setTimeLength(getString(cursor, offset + 10));
        entity.setActionInfo(getString(cursor, offset + 11));
     }
    
    @Override
    protected String updateKeyAfterInsert(ScriptLens entity, long rowId) {
        // rowId is ignored because the primary key is the text id set by the caller, not SQLite's
        // rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(ScriptLens entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
