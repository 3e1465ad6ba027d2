/*
 * Checks that ChinLabDbHelper upgrades an existing version 1 ChinLab.db in place. The test builds
 * the old file by hand with only statisticalContent and one row, then closes it. It then opens the
 * same file through the helper, which must move it to version 2 with recordContent added.
 */
package com.veltavel.chinlab.studychinese.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChinLabDbHelperTest {

    /** A version 1 database (statistics only) gains the recording table and keeps its rows. */
    @Test
    public void upgradeFromVersion1AddsRecordTable() {
        Context context = RuntimeEnvironment.getApplication();
        // The old table has only _id and user_id. The row count at the end shows the upgrade left
        // that table and its row in place.
        SQLiteDatabase old = context.openOrCreateDatabase("ChinLab.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table statisticalContent(_id integer primary key autoincrement, user_id text)");
        old.execSQL("insert into statisticalContent(user_id) values ('7')");
        old.setVersion(1);
        // Closing first matters: the helper must open the file fresh, see version 1 and take its
        // upgrade path.
        old.close();

        SQLiteDatabase db = new ChinLabDbHelper(context).getWritableDatabase();
        assertEquals(2, db.getVersion());
        Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{"recordContent"});
        assertEquals(1, tables.getCount());
        tables.close();
        Cursor rows = db.rawQuery("select user_id from statisticalContent", null);
        assertEquals(1, rows.getCount());
        rows.close();
    }
}
