/*
 * Keeps download records in one SQLite table opened through DwnDatabaseHelper, one row per url.
 * Writes turn a BaseDwnInfo into ContentValues with values, and insertApkInfo adds the five APK
 * columns to the same row. Reads open a cursor with query and copy the shared download columns
 * back with fill. Every public method is synchronized on the store, so calls from several threads
 * on one instance run one at a time.
 */
package com.sf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sf.dwnload.dwninfo.APKDwnInfo;
import com.sf.dwnload.dwninfo.BaseDwnInfo;

/**
 * Download records keyed by url. An APK record also keeps its package, version, save path, name
 * and icon; a plain record leaves them null.
 */
public class DwnInfoStore {
	/**
	 * Used by createTable and by every read and write below, so all of them touch the same table.
	 */
	private static final String TABLE = "dwn_info";
	private final DwnDatabaseHelper helper;

	public DwnInfoStore(Context context, int sdFlag) {
		// The helper holds the application context, so it never keeps an Activity alive through
		// this store.
		helper = new DwnDatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Because of "if not exists", a repeated call does nothing. url is the primary key, which is
	 * what lets CONFLICT_REPLACE in the inserts swap out the row of an existing url.
	 */
	static void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + TABLE + " (url TEXT PRIMARY KEY, status INTEGER, "
				+ "downloaded LONG, total LONG, md5 TEXT, file_path TEXT, code INTEGER, package_name TEXT, "
				+ "version_code INTEGER, save_path TEXT, app_name TEXT, icon_url TEXT)");
	}

	/**
	 * Creates the table. A record still marked running (2) was left by a process that died, so it
	 * becomes paused (3) and can be resumed.
	 */
	public synchronized void init() {
		ContentValues cv = new ContentValues();
		cv.put("status", 3);
		// Only rows whose status is exactly 2 change, and every other row keeps its status.
		helper.getWritableDatabase().update(TABLE, cv, "status=?", new String[]{"2"});
	}

	/** The full APK record, or null when there is none. */
	public synchronized BaseDwnInfo queryInfo(String url) {
		Cursor c = query(url);
		try {
			// Rows written by insertInfo have a null package_name, so they give null here even
			// though they exist; queryBaseInfo still reads them.
			if (!c.moveToFirst() || c.isNull(c.getColumnIndex("package_name"))) {
				return null;
			}
			APKDwnInfo info = new APKDwnInfo(url, string(c, "package_name"), string(c, "save_path"),
					c.getInt(c.getColumnIndex("version_code")), string(c, "icon_url"), string(c, "app_name"));
			return fill(info, c);
		} finally {
			c.close();
		}
	}

	/** The record's download fields, or null when there is none. */
	public synchronized BaseDwnInfo queryBaseInfo(String url) {
		Cursor c = query(url);
		try {
			return c.moveToFirst() ? fill(new BaseDwnInfo(url), c) : null;
		} finally {
			c.close();
		}
	}

	/** The stored raw status, or -1 when there is no record. */
	public synchronized int queryStatus(String url) {
		Cursor c = query(url);
		try {
			return c.moveToFirst() ? c.getInt(c.getColumnIndex("status")) : -1;
		} finally {
			c.close();
		}
	}

	public synchronized boolean updateInfo(BaseDwnInfo info) {
		// Returns false when no row has this url, since it never inserts. The APK columns are not
		// in values, so an APK row keeps them.
		return helper.getWritableDatabase().update(TABLE, values(info), "url=?", new String[]{info.getUrl()}) > 0;
	}

	/** Inserts, or replaces the record of the same url. */
	public synchronized boolean insertInfo(BaseDwnInfo info) {
		// A replace deletes the old row first, so calling this for a url that held an APK record
		// leaves its APK columns null.
		return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values(info),
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public synchronized boolean insertApkInfo(APKDwnInfo info) {
		ContentValues cv = values(info);
		cv.put("package_name", info.getPackageName());
		cv.put("version_code", info.getVersionCode());
		cv.put("save_path", info.getSavePath());
		cv.put("app_name", info.getAppName());
		cv.put("icon_url", info.getIconUrl());
		return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, cv,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	private Cursor query(String url) {
		// A null projection returns every column. The caller owns the cursor and must close it,
		// which each public reader does in finally.
		return helper.getReadableDatabase().query(TABLE, null, "url=?", new String[]{url}, null, null, null);
	}

	private static ContentValues values(BaseDwnInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("url", info.getUrl());
		cv.put("status", info.getStatus());
		cv.put("downloaded", info.getDownloadedBytes());
		cv.put("total", info.getTotalBytes());
		cv.put("md5", info.getMd5());
		cv.put("file_path", info.getFilePath());
		cv.put("code", info.getCode());
		return cv;
	}

	/**
	 * Columns are looked up by name, so their order in the table does not matter; only the shared
	 * download fields are set here.
	 */
	private static BaseDwnInfo fill(BaseDwnInfo info, Cursor c) {
		info.setStatus(c.getInt(c.getColumnIndex("status")));
		info.setDownloadedBytes(c.getLong(c.getColumnIndex("downloaded")));
		info.setTotalBytes(c.getLong(c.getColumnIndex("total")));
		info.setMd5(string(c, "md5"));
		info.setFilePath(string(c, "file_path"));
		info.setCode(c.getInt(c.getColumnIndex("code")));
		return info;
	}

	private static String string(Cursor c, String column) {
		return c.getString(c.getColumnIndex(column));
	}
}
