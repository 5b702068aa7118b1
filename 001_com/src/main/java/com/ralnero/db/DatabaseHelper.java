/*
 * Opens the SQLite database using the file name and version held by DatabaseManager, and builds
 * the search_history table when SQLiteOpenHelper first creates the database file.
 */
package com.ralnero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper{

	final DatabaseManager manager;
	
	public DatabaseHelper(DatabaseManager databaseManager, Context mContext) {
		super(mContext, databaseManager.name, null, databaseManager.version);
		this.manager = databaseManager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		SearchHistoryDao.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
