/*
 * Maps Script objects to rows of the kp_script SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls createTable and dropTable for the schema, bindValues to write an entity into a
 * prepared statement, and readKey and the two readEntity methods to turn cursor rows back into
 * keys and entities. Every column is TEXT, and the string id is the primary key. The column order
 * in createTable, the ordinals in Properties, the 1-based bind indices and the 0-based cursor
 * offsets must stay in step: the id column is ordinal 2, bind index 3 and cursor offset+2.
 */
package com.wellabex.android.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellabex.android.model.Script;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "kp_script".
*/
public class ScriptDao extends AbstractDao<Script, String> {

    public static final String TABLENAME = "kp_script";

    /**
     * Properties of entity Script.<br/>
     * Can be used for QueryBuilder and for referencing column names. DaoConfig reads the columns
     * from the fields declared here, one per column in ordinal order; the id is the primary key.
    */
    public static class Properties extends Aliases {
        public final static Property Createdate = new Property(0, String.class, "createdate", false, "CREATEDATE");
        public final static Property EndDate = new Property(1, String.class, "endDate", false, "END_DATE");
        /**
         * As a field declared in Properties, this alias fills ordinal 2, the ID primary key, in
         * the column list DaoConfig builds; without it that ordinal would be empty between EndDate
         * and IsOne.
         */
        public final static Property Theme = key;
        public final static Property IsOne = new Property(3, String.class, "isOne", false, "IS_ONE");
        public final static Property JpgURL = new Property(4, String.class, "jpgURL", false, "JPG_URL");
        public final static Property OnOfftime = new Property(5, String.class, "onOfftime", false, "ON_OFFTIME");
        public final static Property ScriptContent = new Property(6, String.class, "scriptContent", false, "SCRIPT_CONTENT");
        public final static Property ScriptName = new Property(7, String.class, "scriptName", false, "SCRIPT_NAME");
        public final static Property ScriptType = new Property(8, String.class, "scriptType", false, "SCRIPT_TYPE");
        public final static Property State = new Property(9, String.class, "state", false, "STATE");
        public final static Property UperInfo = new Property(10, String.class, "uperInfo", false, "UPER_INFO");
        /**
         * Likewise fills ordinal 11, the IS_DOWN column, between UperInfo and UperUserid.
         */
        public final static Property Type = isDown;
        public final static Property UperUserid = new Property(12, String.class, "uperUserid", false, "UPER_USERID");
    }

    /**
     * The names ScriptStore uses for two of the columns (key = Theme, isDown = Type): the same
     * Property objects, since a query takes only the DAO's own properties. Being inherited, they
     * are not read as columns of their own.
     */
    public static class Aliases {
        /**
         * The only property flagged true, which marks ID as the primary key; its property name
         * "id" matches the getId and setId calls below.
         */
        public final static Property key = new Property(2, String.class, "id", true, "ID");
        public final static Property isDown = new Property(11, String.class, "isDown", false, "IS_DOWN");
    }


    public ScriptDao(DaoConfig config) {
        super(config);
    }
    
    public ScriptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed: true gives CREATE TABLE IF NOT EXISTS
        // 'kp_script' (, and false gives CREATE TABLE 'kp_script' (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor offsets read below, so adding or moving a column
        // means changing createTable, Properties, bindValues and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "'kp_script' (" +
                "'CREATEDATE' TEXT," + // 0: createdate
                "'END_DATE' TEXT," + // 1: endDate
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 2: id
                "'IS_ONE' TEXT," + // 3: isOne
                "'JPG_URL' TEXT," + // 4: jpgURL
                "'ON_OFFTIME' TEXT," + // 5: onOfftime
                "'SCRIPT_CONTENT' TEXT," + // 6: scriptContent
                "'SCRIPT_NAME' TEXT," + // 7: scriptName
                "'SCRIPT_TYPE' TEXT," + // 8: scriptType
                "'STATE' TEXT," + // 9: state
                "'UPER_INFO' TEXT," + // 10: uperInfo
                "'IS_DOWN' TEXT," + // 11: isDown
                "'UPER_USERID' TEXT);"); // 12: uperUserid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'kp_script'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Script entity) {
        // Needed because the helper bindString skips null values: a reused statement would
        // otherwise keep the previous entity's value in that slot instead of leaving NULL.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getCreatedate());
        bindString(stmt, 2, entity.getEndDate());
        // The id bypasses the null-skipping helper because ID is NOT NULL; Android's
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so the id must be
        // set before the entity is written.
        stmt.bindString(3, entity.getId());
        bindString(stmt, 4, entity.getIsOne());
        bindString(stmt, 5, entity.getJpgURL());
        bindString(stmt, 6, entity.getOnOfftime());
        bindString(stmt, 7, entity.getScriptContent());
        bindString(stmt, 8, entity.getScriptName());
        bindString(stmt, 9, entity.getScriptType());
        bindString(stmt, 10, entity.getState());
        bindString(stmt, 11, entity.getUperInfo());
        bindString(stmt, 12, entity.getIsDown());
        bindString(stmt, 13, entity.getUperUserid());
    }

    /** A null value stays SQL NULL. */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String getString(Cursor cursor, int index) {
        // Checks isNull first so a SQL NULL becomes Java null explicitly, rather than depending on
        // how the Cursor implementation converts NULL in getString.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the third
        // of them; with offset 0 it is column 2.
        return cursor.getString(offset + 2);
    }    

    @Override
    public Script readEntity(Cursor cursor, int offset) {
        // The id is read without the NULL check since its column is NOT NULL; every other value
        // goes through getString, so a NULL column becomes a null field.
        Script entity = new Script(
            getString(cursor, offset + 0), // createdate
            getString(cursor, offset + 1), // endDate
            cursor.getString(offset + 2), // id
            getString(cursor, offset + 3), // isOne
            getString(cursor, offset + 4), // jpgURL
            getString(cursor, offset + 5), // onOfftime
            getString(cursor, offset + 6), // scriptContent
            getString(cursor, offset + 7), // scriptName
            getString(cursor, offset + 8), // scriptType
            getString(cursor, offset + 9), // state
            getString(cursor, offset + 10), // uperInfo
            getString(cursor, offset + 11), // isDown
            getString(cursor, offset + 12) // uperUserid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Script entity, int offset) {
        // Uses the same offsets and NULL handling as the constructor call above, but overwrites
        // every field of an existing Script instead of creating one.
        entity.setCreatedate(getString(cursor, offset + 0));
        entity.setEndDate(getString(cursor, offset + 1));
        entity.setId(cursor.getString(offset + 2));
        entity.setIsOne(getString(cursor, offset + 3));
        entity.setJpgURL(getString(cursor, offset + 4));
        entity.setOnOfftime(getString(cursor, offset + 5));
        entity.setScriptContent(getString(cursor, offset + 6));
        entity.setScriptName(getString(cursor, offset + 7));
        entity.setScriptType(getString(cursor, offset + 8));
        entity.setState(getString(cursor, offset + 9));
        entity.setUperInfo(getString(cursor, offset + 10));
        entity.setIsDown(getString(cursor, offset + 11));
        entity.setUperUserid(getString(cursor, offset + 12));
     }
    
    @Override
    protected String updateKeyAfterInsert(Script entity, long rowId) {
        // rowId is ignored: the key is the text id the entity already carries, not SQLite's
        // numeric rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(Script entity) {
        // A null entity yields a null key rather than a NullPointerException.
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
