/*
 * Maps study statistics beans and uploaded-record beans to rows of statisticalContent and
 * recordContent, and back again. A single lazily created instance holds one DatabaseWrapper opened
 * with the application context. Every read builds beans through the cursorTo helpers and closes
 * its cursor. Every write copies bean fields into ContentValues keyed by column name. Statistics
 * rows are found by user_id plus content_local_time, and record rows by user_id plus record_name,
 * so these pairs act as keys in update and delete.
 */
package com.veltavel.chinlab.studychinese.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.UpRecordBean;

import java.util.ArrayList;

public class RecordStore {
	private static RecordStore instance;
	private DatabaseWrapper dbWrapper = null;
	private Context context;
	
	private RecordStore(Context context) {
		
		this.context=context;
		initDatabase();
	}
	/**
	 * Column names and bean fields do not line up by name: content_type fills module_id,
	 * content_current_time fills report_time, and content_time fills time_difference.
	 * insertStatistics and updateStatistics write the same mapping back.
	 */
	private StatisticsFatherBean cursorToStatistics(Cursor cursor){
		StatisticsFatherBean bean=new StatisticsFatherBean();
		StatisticsBean statisticsBean=new StatisticsBean();
		statisticsBean.setModule_id(cursor.getString(cursor.getColumnIndex("content_type")));
		statisticsBean.setReport_time(cursor.getString(cursor.getColumnIndex("content_current_time")));
		statisticsBean.setTime_difference(cursor.getString(cursor.getColumnIndex("content_time")));
		bean.setIs_local(cursor.getInt(cursor.getColumnIndex("content_is_local")));
		bean.setUp_state(cursor.getInt(cursor.getColumnIndex("content_up_state")));
		bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
		bean.setLocal_time(cursor.getString(cursor.getColumnIndex("content_local_time")));
		bean.setStatistics(statisticsBean);
		return bean;
	}
	public static RecordStore getInstance() {
		// Created on the first call with the application instance, so every later call returns the
		// same store.
		if(instance==null)
			instance=new RecordStore(MyApplication.getInstance());
		return instance;
	}
	private UpRecordBean cursorToUpRecord(Cursor cursor){
		UpRecordBean bean=new UpRecordBean();
		bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
		bean.setRecord_name(cursor.getString(cursor.getColumnIndex("record_name")));
		bean.setRecord_path(cursor.getString(cursor.getColumnIndex("record_path")));
		return bean;
	}
	
	private void initDatabase() {
		try {
			if (dbWrapper == null) {
				dbWrapper = new DatabaseWrapper(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public UpRecordBean findUpRecord(String user_id,String record_name){
		Cursor cursor=dbWrapper.query("recordContent", null, "user_id=? and record_name=? ",new String[]{user_id,record_name});
		UpRecordBean bean=null;
		// The break after the first row means only the first match is returned, and null is
		// returned when nothing matches.
		while (cursor.moveToNext()) {
			bean=cursorToUpRecord(cursor);
			break;
		}
		cursor.close();
		return bean;
	}
	public  ArrayList<UpRecordBean> listUpRecords(String user_id){
		ArrayList<UpRecordBean>beans=new ArrayList<UpRecordBean>();
		// The ordering column is the same one the where clause fixes to one value, so rows arrive
		// in the order SQLite yields them.
		String sql="select * from recordContent where user_id=? order by user_id desc;";
		Cursor cursor=dbWrapper.rawQuery(sql, new String[]{user_id});
		while (cursor.moveToNext()) {
			beans.add(cursorToUpRecord(cursor));
		}
		cursor.close();
		return beans;
		
	}
	
	public boolean insertStatistics(StatisticsFatherBean bean){
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", bean.getUser_id());
		contentValues.put("content_current_time", bean.getStatistics().getReport_time());
		contentValues.put("content_type", bean.getStatistics().getModule_id());
		contentValues.put("content_time", bean.getStatistics().getTime_difference());
		contentValues.put("content_is_local", bean.isIs_local());
		contentValues.put("content_up_state", bean.isUp_state());
		contentValues.put("content_local_time", bean.getLocal_time());
		// Insert reports failure as -1, which is the only case that returns false.
		long ret = dbWrapper.insert("statisticalContent", contentValues);
		return (int) ret != -1;
	}
	public boolean insertRecord(UpRecordBean bean){
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", bean.getUser_id());
		contentValues.put("record_name", bean.getRecord_name());
		contentValues.put("record_path", bean.getRecord_path());
		long ret = dbWrapper.insert("recordContent", contentValues);
		return (int) ret != -1;
	}
	public  ArrayList<StatisticsFatherBean> listStatistics(String user_id){
		ArrayList<StatisticsFatherBean>beans=new ArrayList<StatisticsFatherBean>();
		// An empty id returns an empty list without running a query.
		if("".equals(user_id)){
			return beans;
		}
		// Rows come back sorted in descending order by the text of content_current_time.
		String sql="select * from statisticalContent where ( user_id = ? ) order by content_current_time desc;";
		// String.valueOf turns a null id into the text null, which is then matched as an ordinary
		// value.
		Cursor cursor=dbWrapper.rawQuery(sql, new String[]{String.valueOf(user_id)});
		while (cursor.moveToNext()) {
			beans.add(cursorToStatistics(cursor));
		}
		cursor.close();
		return beans;
		
	}
	public  void updateStatistics(StatisticsFatherBean bean){
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", bean.getUser_id());
		contentValues.put("content_current_time", bean.getStatistics().getReport_time());
		contentValues.put("content_type", bean.getStatistics().getModule_id());
		contentValues.put("content_time", bean.getStatistics().getTime_difference());
		contentValues.put("content_is_local", bean.isIs_local());
		contentValues.put("content_up_state", bean.isUp_state());
		contentValues.put("content_local_time", bean.getLocal_time());
		// Every row with this user_id and content_local_time is rewritten. The key columns get the
		// same values they are matched on. When no row matches, nothing changes and nothing
		// reports it.
		dbWrapper.update("statisticalContent", contentValues,"user_id=? and content_local_time=? ", new String[]{bean.getUser_id(),bean.getLocal_time()});
	}
	public void updateRecord(UpRecordBean beans){
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_id", beans.getUser_id() );
		contentValues.put("record_name", beans.getRecord_name());
		contentValues.put("record_path", beans.getRecord_path());
		// Because rows are matched on user_id and record_name, record_path is the only column this
		// call can actually change.
		dbWrapper.update("recordContent", contentValues, "user_id=? and record_name=? ", new String[]{beans.getUser_id(),beans.getRecord_name()});
	}
	public void deleteStatistics(String user_id,String local_time){
		// Removes every row with this pair. The count of deleted rows is dropped by
		// DatabaseWrapper.delete.
		dbWrapper.delete("statisticalContent","user_id=? and content_local_time=? ", new String[]{user_id,local_time});
	}
	public void deleteRecord(String user_id,String record_name){
		dbWrapper.delete("recordContent","user_id=? and record_name=? ", new String[]{user_id,record_name});
	}
}
