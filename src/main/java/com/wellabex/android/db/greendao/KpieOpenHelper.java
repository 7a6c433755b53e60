/*
 * Opens the app database and upgrades it in place instead of dropping tables. onCreate is
 * inherited, while onUpgrade adds the kp_mv and kp_music tables when the old version is 1 and
 * leaves existing rows untouched.
 */
package com.wellabex.android.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class KpieOpenHelper extends DaoMaster.OpenHelper {
    public KpieOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 is handled, and any other old version falls through to default
        // and changes nothing. IF NOT EXISTS keeps both statements harmless if the tables are
        // already present.
        switch (oldVersion) {
            case 1:
                // 针对version1，创建kp_mv表和kp_music表
                db.execSQL(
                        "CREATE TABLE " +
                                "IF NOT EXISTS " +
                                "'kp_mv' (" +
                                "'FILTER_ID' TEXT PRIMARY KEY NOT NULL ," +
                                "'FILTER_DISPLAY_NAME' TEXT," +
                                "'FILTER_LOCAL_PATH' TEXT," +
                                "'FILTER_ONLINE_PATH' TEXT," +
                                "'MUSIC_ID' TEXT," +
                                "'MUSIC_LOCAL_PATH' TEXT," +
                                "'COVER_LOCAL_PATH' TEXT," +
                                "'COVER_ONLINE_PATH' TEXT);"
                );
                db.execSQL(
                        "CREATE TABLE " +
                                "IF NOT EXISTS " +
                                "'kp_music' (" +
                                "'MUSIC_ID' TEXT PRIMARY KEY NOT NULL ," +
                                "'LOCAL_PATH' TEXT," +
                                "'ONLINE_PATH' TEXT," +
                                "'TYPE' TEXT," +
                                "'NAME' TEXT);"
                );
                break;
            default:
                break;
        }
    }
}
