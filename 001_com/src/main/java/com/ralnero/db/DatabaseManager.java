/*
 * Holds one process-wide DatabaseManager, created lazily from the application context. getDatabase
 * returns the writable database from its helper, which SQLiteOpenHelper opens on first use.
 */
package com.ralnero.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralnero.app.BaseApplication;

public class DatabaseManager {
	
	int version = 1;
	String name = "history.db";
	
	private static DatabaseManager sInstance;
	private DatabaseHelper mHelper;
	
	private DatabaseManager(){
		BaseApplication app = BaseApplication.getInstance();
		// Field initializers run before this constructor body, so version and name are already set
		// when the helper's constructor reads them.
		mHelper = new DatabaseHelper(this, app);
	}
	
	/**
	 * Synchronized so that threads calling this at the same time for the first time still end up
	 * sharing a single instance.
	 */
	public static synchronized DatabaseManager getInstance(){
		if( sInstance == null ){
			sInstance = new DatabaseManager();
		}
		return sInstance;
	}
	
    /**
     * 取到数据库的操作对象
     *
     * @return 数据库操作对象
     */
    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }
    
}
