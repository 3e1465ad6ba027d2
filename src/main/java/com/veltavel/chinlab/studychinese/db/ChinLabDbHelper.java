/*
 * Opens the app's SQLite file at schema version 2 and builds its two tables from TableBuilder and
 * Column definitions. SQLiteOpenHelper calls onCreate when the file does not yet exist and
 * onUpgrade when the stored version is lower. RecordStore reads and writes these tables by column
 * name, so the layout here has to match the names it uses.
 */
package com.veltavel.chinlab.studychinese.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类
 */
public class ChinLabDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "c";


    List<TableBuilder> tables = new ArrayList<>();


    public ChinLabDbHelper(Context context) {
        // Raising this version number sends existing installs through onUpgrade, so it has to
        // change together with a matching branch there.
        super(context, "ChinLab.db", null, 2);
    }


    private void createTables(SQLiteDatabase db){
        createStatisticalTable(db);
        createRecordTable(db);
    }

    private void createRecordTable(SQLiteDatabase db) {
        // Produces create table recordContent( _id integer primary key autoincrement, user_id
        // text, record_name text, record_path text ).
        String sql = new TableBuilder("recordContent")
                .addColumn(new AutoIncrementColumn("_id")
                        .setAutoIncrement(true)
                        .setPrimaryKey(true))
                .addColumn(new Column("user_id", Column.Type.STRING))
                .addColumn(new Column("record_name", Column.Type.STRING))
                .addColumn(new Column("record_path", Column.Type.STRING))
                .toCreateSql();
        db.execSQL(sql);
    }

    // 统计信息数据表
    private void createStatisticalTable(SQLiteDatabase db) {
        String sql = new TableBuilder("statisticalContent")
                .addColumn(new AutoIncrementColumn("_id")
                        .setAutoIncrement(true)
                        .setPrimaryKey(true))
                .addColumn(new Column("user_id", Column.Type.STRING))
                .addColumn(new Column("content_type", Column.Type.STRING))
                .addColumn(new Column("content_time", Column.Type.STRING))
                .addColumn(new Column("content_current_time", Column.Type.STRING))
                .addColumn(new Column("content_up_state", Column.Type.INTEGER))
                .addColumn(new Column("content_is_local", Column.Type.INTEGER))
                .addColumn(new Column("content_local_time", Column.Type.STRING))
                .toCreateSql();
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 database gets recordContent added here, and statisticalContent keeps
        // its rows. Any other old version leaves the schema unchanged.
        if (oldVersion == 1){
            createRecordTable(db);
        }
    }
}
