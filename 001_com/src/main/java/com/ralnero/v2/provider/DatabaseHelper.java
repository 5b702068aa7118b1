/*
 * Opens the SQLite file that backs the settings provider and creates its single key/value table on
 * first use. The schema stays at version 1, with no upgrade or downgrade steps.
 */
package com.ralnero.v2.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "calvatix_provider.db3";
    static final int DATABASE_VERSION = 1;
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _key is the primary key, so inserting an existing key conflicts. Provider.update relies
        // on that conflict to replace the old row.
        db.execSQL("CREATE TABLE IF NOT EXISTS settings ( _key TEXT PRIMARY KEY NOT NULL UNIQUE, _value TEXT ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
