/*
 * Defines greenDAO schema version 2 over five DAOs (scripts, script lenses, video info, music,
 * MV). Static helpers create or drop every table. An abstract open helper builds the tables when
 * SQLite first creates the file, and a development helper wipes and rebuilds them on any version
 * change. The constructor registers each DAO class, so sessions made afterwards share those table
 * configurations over the same database.
 */
package com.wellabex.android.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
* Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMasterV2 extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ScriptDao.createTable(db, ifNotExists);
        ScriptLensDao.createTable(db, ifNotExists);
        VideoInfoDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        MVDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ScriptDao.dropTable(db, ifExists);
        ScriptLensDao.dropTable(db, ifExists);
        VideoInfoDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
        MVDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, so a subclass decides how old
     * data survives a version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine here: onCreate runs only on a database with no tables yet, so
            // a table that already exists would signal a real error.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a missing table does not abort the upgrade; every stored
            // row is lost, then onCreate rebuilds the five empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMasterV2(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScriptDao.class);
        registerDaoClass(ScriptLensDao.class);
        registerDaoClass(VideoInfoDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(MVDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one entity instance per key for the lifetime of the returned
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
