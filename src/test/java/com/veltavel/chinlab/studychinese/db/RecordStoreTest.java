/*
 * Exercises RecordStore, the singleton over ChinLab.db, for two kinds of rows. Statistics rows are
 * found by user and local time, and recording rows by user and file name. One test opens and
 * leaves a real screen to see the row it writes. The others insert, list, update and delete
 * directly and check list order and that every operation is limited to one user.
 */
package com.veltavel.chinlab.studychinese.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.studychinese.activity.StrokesListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ChinLab.db's statistics and recording rows, as the screens and the statistics service use them. */
public class RecordStoreTest extends AppTest {

    /**
     * Adds a report time to a row built by StatisticsServiceTest.studied; the other four arguments
     * pass straight through.
     */
    private static StatisticsFatherBean studied(String user, String module, String seconds, String reportTime, String localTime) {
        StatisticsFatherBean row = com.veltavel.chinlab.studychinese.service.StatisticsServiceTest.studied(user, module, seconds, localTime);
        row.getStatistics().setReport_time(reportTime);
        return row;
    }

    /**
     * Reduces rows to their local times so list order can be compared as a list of strings.
     */
    private static List<String> localTimes(List<StatisticsFatherBean> rows) {
        List<String> out = new ArrayList<>();
        for (StatisticsFatherBean row : rows) {
            out.add(row.getLocal_time());
        }
        return out;
    }

    /** The strokes list (from the characters tab) keeps its study time when the user leaves it. */
    @Test
    public void aScreenLeftKeepsItsStudyTime() {
        String me = signedIn(newEmail(), "secret1").getUser_id();
        // Type 1 matches what ChineseCharacterFragmentTest expects from the first strokes tile.
        // The screen is finished at once, so the row written on leaving records a time difference
        // of "0" under module "3".
        StrokesListActivity strokes = host.start(StrokesListActivity.class, new Intent().putExtra("type", 1));
        strokes.finish();
        host.run(300);
        StatisticsFatherBean row = RecordStore.getInstance().listStatistics(me).get(0);
        assertEquals("3", row.getStatistics().getModule_id());
        assertEquals("0", row.getStatistics().getTime_difference());
        assertEquals(1, row.isIs_local());
        assertEquals(0, row.isUp_state());
    }

    @Test
    public void statisticsRowsAreKeptPerUserAndLocalTime() {
        RecordStore store = RecordStore.getInstance();
        store.insertStatistics(studied("7", "1", "30", "1700000002", "a"));
        store.insertStatistics(studied("7", "2", "40", "1700000009", "b"));
        store.insertStatistics(studied("7", "3", "50", "1700000010", "c"));
        // User "8" also has local time "a". The delete of ("7", "a") below therefore shows
        // deletion is limited to one user, since user 8 still has its single row.
        store.insertStatistics(studied("8", "1", "60", "1700000001", "a"));
        // newest report first
        assertEquals(Arrays.asList("c", "b", "a"), localTimes(store.listStatistics("7")));
        // An empty user id matches no rows and yields an empty list, not null.
        assertTrue(store.listStatistics("").isEmpty());

        // Given the order c, b, a, index 1 is row "b". updateStatistics writes its up state 2 and
        // time difference "45" back to the stored row.
        StatisticsFatherBean b = store.listStatistics("7").get(1);
        b.setUp_state(2);
        b.getStatistics().setTime_difference("45");
        store.updateStatistics(b);
        store.deleteStatistics("7", "a");
        List<StatisticsFatherBean> mine = store.listStatistics("7");
        assertEquals(Arrays.asList("c", "b"), localTimes(mine));
        // Row "c" keeps up_state 0, so the update touched only "b".
        assertEquals(0, mine.get(0).isUp_state());
        assertEquals(2, mine.get(1).isUp_state());
        assertEquals("45", mine.get(1).getStatistics().getTime_difference());
        assertEquals(1, store.listStatistics("8").size());
    }

    @Test
    public void recordingRowsAreKeptPerUserAndName() {
        RecordStore store = RecordStore.getInstance();
        store.insertRecord(new UpRecordBean("7", "ZY_1.wav", "/a/ZY_1.wav"));
        store.insertRecord(new UpRecordBean("7", "ZY_2.wav", "/a/ZY_2.wav"));
        // The same file name under another user finds nothing and returns null.
        assertNull(store.findUpRecord("8", "ZY_1.wav"));
        // A new bean with the same user and name is enough for updateRecord to replace the stored
        // path.
        store.updateRecord(new UpRecordBean("7", "ZY_1.wav", "/b/ZY_1.wav"));
        assertEquals("/b/ZY_1.wav", store.findUpRecord("7", "ZY_1.wav").getRecord_path());
        store.deleteRecord("7", "ZY_2.wav");
        assertNull(store.findUpRecord("7", "ZY_2.wav"));
        assertEquals(1, store.listUpRecords("7").size());
    }
}
