/*
 * Central greenDAO entry point for the app's SQLite database at schema version 2. Static helpers
 * create or drop the five entity tables (script, script lens, video info, music, MV). OpenHelper
 * creates them on a fresh database, and DevOpenHelper rebuilds them on any version change. A
 * DaoMaster wraps an opened database, registers each DAO class, and hands out DaoSession objects
 * that share that database and the same DAO configurations.
 */
package com.wellabex.android.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ScriptDao.createTable(db, ifNotExists);
        ScriptLensDao.createTable(db, ifNotExists);
        VideoInfoDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        MVDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ScriptDao.dropTable(db, ifExists);
        ScriptLensDao.dropTable(db, ifExists);
        VideoInfoDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
        MVDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database that has no tables
            // yet, so a plain CREATE TABLE is expected to succeed.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before recreating discards every stored row, and onCreate then builds empty
            // tables for SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registering a DAO class adds its config to daoConfigMap, which each session built below
     * receives.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScriptDao.class);
        registerDaoClass(ScriptLensDao.class);
        registerDaoClass(VideoInfoDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(MVDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }

    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
