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
        sUriMatcher.addURI("com.ralnero.provider", "settings", SETTINGS);
    }


    @Override
    public boolean onCreate() {
        Log.e("Provider", "onCreate ");
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings2, String s2) {
        Cursor cusor = null;
        long start = System.currentTimeMillis();
        switch (sUriMatcher.match(uri)) {
            case SETTINGS: {
                List<String> te = uri.getPathSegments();
                if (te.size() > 0) {
                    SQLiteDatabase database = null;

                    String nw = te.get(0);
                    try {
                        database = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                    }
                    if (database != null) {
                        cusor = database.query(nw, strings, s, strings2, null, null, null);
                        if (cusor != null) {
                            // an empty result is reported as no cursor
                            if (cusor.getCount() == 0) {
                                cusor.close();
                                cusor = null;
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
        return cusor;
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
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        int reesutl = 0;
        long start = System.currentTimeMillis();

        switch (sUriMatcher.match(uri)) {
            case SETTINGS: {
                List<String> te = uri.getPathSegments();
                if (te.size() > 0) {
                    SQLiteDatabase database = null;

                    String nw = te.get(0);
                    try {
                        database = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                    }
                    if (database != null) {
                        long insertresult = database.insertWithOnConflict(nw, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                        Log.d("Provider", "local update " + (System.currentTimeMillis() - start));
                        return (int) insertresult;
                    }
                }
            }
            default:
                Log.d("Provider", "local update " + (System.currentTimeMillis() - start));
                return reesutl;
        }

    }
}
