/*
 * Upgrades an existing database by creating the music-video and music tables when the stored
 * schema version is 1.
 */
package com.wellabex.android.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgradeHelper extends DaoMasterV2.OpenHelper {
    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion 1 has steps; any other old version leaves the schema as it is. The
        // column lists copy MVDao.createTable and MusicDao.createTable, and IF NOT EXISTS avoids
        // an error when a table is already there, so schema changes in those DAOs need matching
        // edits here.
        switch (oldVersion) {
            case 1:
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "'kp_mv' ("
                        + "'FILTER_ID' TEXT PRIMARY KEY NOT NULL ,"
                        + "'FILTER_DISPLAY_NAME' TEXT,"
                        + "'FILTER_LOCAL_PATH' TEXT,"
                        + "'FILTER_ONLINE_PATH' TEXT,"
                        + "'MUSIC_ID' TEXT,"
                        + "'MUSIC_LOCAL_PATH' TEXT,"
                        + "'COVER_LOCAL_PATH' TEXT,"
                        + "'COVER_ONLINE_PATH' TEXT);");
                db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "'kp_music' ("
                        + "'MUSIC_ID' TEXT PRIMARY KEY NOT NULL ,"
                        + "'LOCAL_PATH' TEXT,"
                        + "'ONLINE_PATH' TEXT,"
                        + "'TYPE' TEXT,"
                        + "'NAME' TEXT);");
                break;

        }
    }
}
