/*
 * Opens a writable database through its own ChinLabDbHelper and forwards insert, update, query and
 * delete calls to it unchanged.
 */
package com.veltavel.chinlab.studychinese.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
	private SQLiteDatabase database;
	private Context context;
	// 封装一个helper
	private ChinLabDbHelper helper = null;
	
	public DatabaseWrapper(Context context) {
		this.context = context;
		if (helper == null) {
			helper = new ChinLabDbHelper(this.context);
		}
		// Opening here may run onCreate or onUpgrade first, and any failure to open propagates out
		// of the constructor.
		this.database = helper.getWritableDatabase();
	}
	
	public long insert(String table, ContentValues values){
		// Returns the new row id, or -1 when SQLite reports an error.
		return database.insert(table, null, values);
	}
	
	public long update(String table, ContentValues values, String whereClause, String[] whereArgs){
		return database.update(table, values, whereClause, whereArgs);
	}
	
	/**
	 * Callers own the returned Cursor and must close it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs){
		return database.rawQuery(sql, selectionArgs);
	}
	public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs){
		// No grouping, having or ordering is applied.
		return database.query(table, columns, selection, selectionArgs, null, null, null);
	}
	public void delete(String table,String whereClause,String []whereArgs){
		database.delete(table,  whereClause,whereArgs);
	}
}
