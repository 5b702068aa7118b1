/*
 * Exposes the settings table through a content provider that matches only the settings path under
 * its authority. query reads rows and update writes them. Both take the table name from the first
 * path segment, open the database through DatabaseHelper, and log the elapsed time. update
 * performs an insert that replaces any row with the same _key, so callers use it as an upsert.
 * insert, delete and getType do nothing.
 */
package com.ralnero.v2.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class Provider extends ContentProvider{
    private static final UriMatcher sUriMatcher;
    private DatabaseHelper dbHelper;
    private static final int SETTINGS = 1;
    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // SettingsHelper builds its URIs with this same authority and path. Any other URI gives
        // NO_MATCH, so both query and update skip the database.
        sUriMatcher.addURI("com.ralnero.provider", "settings", SETTINGS);
    }


    @Override
    public boolean onCreate() {
        Log.e("Provider", "onCreate ");
        // Only creates the helper. The database itself is opened on the first query or update.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        long start = System.currentTimeMillis();
        switch (sUriMatcher.match(uri)) {
            case SETTINGS: {
                List<String> segments = uri.getPathSegments();
                if (segments.size() > 0) {
                    SQLiteDatabase database = null;

                    String table = segments.get(0);
                    try {
                        // If opening fails, the exception is swallowed and the method returns
                        // null, just as it does for an empty result.
                        database = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                    }
                    if (database != null) {
                        // groupBy, having and orderBy are passed as null, so the caller's
                        // sortOrder is not applied.
                        cursor = database.query(table, projection, selection, selectionArgs, null, null, null);
                        if (cursor != null) {
                            // an empty result is reported as no cursor
                            if (cursor.getCount() == 0) {
                                cursor.close();
                                cursor = null;
                            }
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
        Log.d("Provider", "local query " + (System.currentTimeMillis() - start));
        return cursor;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int result = 0;
        long start = System.currentTimeMillis();

        switch (sUriMatcher.match(uri)) {
            case SETTINGS: {
                List<String> segments = uri.getPathSegments();
                if (segments.size() > 0) {
                    SQLiteDatabase database = null;

                    String table = segments.get(0);
                    try {
                        database = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                    }
                    if (database != null) {
                        // CONFLICT_REPLACE removes any row with the same _key before inserting, so
                        // writing key k twice leaves one row holding the latest value. The row id,
                        // or -1 on failure, becomes the result.
                        long rowId = database.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                        Log.d("Provider", "local update " + (System.currentTimeMillis() - start));
                        // The long row id is narrowed to int. SettingsHelper.putString treats any
                        // positive result as success.
                        return (int) rowId;
                    }
                }
            }
            default:
                Log.d("Provider", "local update " + (System.currentTimeMillis() - start));
                return result;
        }

    }
}
