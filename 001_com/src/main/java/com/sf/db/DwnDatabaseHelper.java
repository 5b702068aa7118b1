/*
 * Opens the download-records database at version 1, and lets DwnInfoStore create its table the
 * first time the file is made.
 */
package com.sf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DwnDatabaseHelper extends SQLiteOpenHelper {

	DwnDatabaseHelper(Context context) {
		super(context, "dwninfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DwnInfoStore.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
