package com.ralnero.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnero.bean.ItemMappingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores recent search titles keyed by item id. The id is the row's primary key, so there is at
 * most one row per item.
 */
public class SearchHistoryDao {
	
	static void createTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ").append("search_history").append(" (");
		sql.append("id").append(" INTEGER PRIMARY KEY, ");
		sql.append("title").append(" TEXT, ");
		sql.append("historytime").append(" LONG");
		sql.append(")");

		db.execSQL(sql.toString());
	}
	
	public synchronized boolean insert(ItemMappingBean bean){
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		ContentValues cv = new ContentValues();
		// Because id is the primary key, inserting an id that already exists fails and returns
		// false. Callers check exists() and use update() instead.
		cv.put("id", bean.getId());
		cv.put("title", bean.getTitle());
		cv.put("historytime", System.currentTimeMillis());
		return db.insert("search_history", null, cv) != -1;
	}
	
	public synchronized boolean update(ItemMappingBean bean){
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("title", bean.getTitle());
		// The timestamp is refreshed on every update, so a repeated search moves back to the top
		// of queryRecent.
		cv.put("historytime", System.currentTimeMillis());
		int ret = db.update("search_history", cv, "id" + "=?", new String[]{String.valueOf(bean.getId())});
		return ret > 0;
	}
	
	public synchronized boolean exists(String id){
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor c = null;
		try{
			c = db.query("search_history", null, "id" + "=?", new String[]{ id }, null, null, null);
			return c.getCount() > 0;
		}finally{
			if( c != null ){
				c.close();
			}
		}
	}
	
	/**
	 * Returns null when maxCount is zero or negative. Otherwise it returns at most maxCount beans,
	 * newest first. If reading fails partway, the rows read so far are returned.
	 */
	public synchronized List queryRecent(final int maxCount){
		List list = null;
		if( maxCount > 0 ){
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			list = new ArrayList();
			Cursor c = null;
			try{
				c = db.query("search_history", null, null, null, null, null, "historytime" + " DESC");
				int index_id = c.getColumnIndex("id");
				int index_title = c.getColumnIndex("title");
				for( int i = maxCount;c.moveToNext() && i > 0; --i ){
					ItemMappingBean mapping = new ItemMappingBean();
					// getColumnIndex returns -1 for a missing column, so that field is left unset.
					if( index_id >= 0 ){
						mapping.setId(c.getInt(index_id));
					}
					if( index_title >= 0 ){
						mapping.setTitle(c.getString(index_title));
					}
					list.add(mapping);
				}
			}catch( Exception e ){
				e.printStackTrace();
			}finally{
				if( c != null ){
					c.close();
				}
			}
		}
		
		return list;
	}
	
	
}
