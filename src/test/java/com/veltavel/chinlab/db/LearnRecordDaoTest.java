/*
 * Checks the content database the app fills on its first start against the asset text files it is
 * filled from, then checks how test results are saved. assetRowsPerType reads each listed asset,
 * skips its header and counts lines of exactly nine comma-separated fields per value of the
 * seventh field. The first test waits until the launched app shows the login screen and the
 * results table holds 20 rows, then compares each type's row count in TABLE_NAME with that tally.
 * Both tests go through dao and count, which query the DAO singleton and close every cursor they
 * open.
 */
package com.veltavel.chinlab.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bundled content database the first start fills from the assets, with the row shapes
 * the pronunciation, character and legacy screens query.
 */
public class LearnRecordDaoTest extends AppTest {
    /**
     * Asset base names, each opened as name + ".txt"; a type found only in a file left off this
     * list is never counted, so its rows go unchecked.
     */
    private static final String[] CONTENT = {"consonants", "doublePhone", "excise", "exciseFirst", "exciseSecond",
            "noticeMatters", "singlePhone", "vowels", "exciselistening", "exciselisteningsingle", "consruction",
            "chinapracitice", "read"};

    private static LearnRecordDao dao() {
        return LearnRecordDao.getInstance(AppHost.app());
    }

    /**
     * The selection may be null with no args, as in the whole-table counts; the cursor is closed
     * before returning, so repeated polling inside runUntil leaves no cursor open.
     */
    private static int count(String table, String selection, String... args) {
        Cursor c = dao().query(table, selection, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Rows per type in the assets: a header line, then lines of exactly nine fields. */
    private static Map<String, Integer> assetRowsPerType() throws IOException {
        Map<String, Integer> out = new TreeMap<>();
        for (String name : CONTENT) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(AppHost.app().getAssets().open(name + ".txt")))) {
                // Discards the header line so it is never counted as a row.
                in.readLine();
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // split(",") drops trailing empty strings, so a line ending in empty fields
                    // comes out short, e.g. "a,b,c,d,e,f,14,g," gives 8 fields and is skipped, as
                    // is any line with an extra comma.
                    String[] f = line.split(",");
                    if (f.length == 9) {
                        // The type is f[6]; merge starts a new type at 1 and adds 1 otherwise, and
                        // the TreeMap reports types in sorted order.
                        out.merge(f[6], 1, Integer::sum);
                    }
                }
            }
        }
        return out;
    }

    @Test
    public void theFirstStartFillsEveryTypeTheScreensAskFor() throws IOException {
        host.launch();
        host.runUntilShown(LoginActivity.class, 30000);
        // Twenty results rows are taken as the sign that first-start filling has ended; the poll
        // gives up after 10 s.
        host.runUntil(() -> count(LearnRecordDao.TEST_RESULT_TABLE, null) == 20, 10000);
        Map<String, Integer> expected = assetRowsPerType();
        for (Map.Entry<String, Integer> type : expected.entrySet()) {
            // The message carries the type, so a failing comparison names the asset type that
            // differs.
            assertEquals("type " + type.getKey(), (int) type.getValue(), count(LearnRecordDao.TABLE_NAME, " type=? ", type.getKey()));
        }
        // the characters' reading groups, the dictation weights, the tone counts of the reports
        assertEquals(4, count(LearnRecordDao.TABLE_NAME, " type=? and groupID=?", "14", "1"));
        assertEquals(1, count(LearnRecordDao.TABLE_NAME, " type=?  and weight=?", "14", "3"));
        // Every one of the 20 results rows must have type 1 or 3.
        assertEquals(20, count(LearnRecordDao.TEST_RESULT_TABLE, " type=? or type=? ", "1", "3"));
        // The row checked is the first one the query returns for type 14, so this depends on the
        // table's row order.
        Cursor first = dao().query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{"14"});
        first.moveToFirst();
        assertEquals("苹果", first.getString(first.getColumnIndex("chinese")));
        assertEquals("rd_pingguo", first.getString(first.getColumnIndex("picName")));
        first.close();
    }

    /** A report's tone counts: the row of a known tone is updated, a new word gets a row. */
    @Test
    public void testResultsUpdateTheirToneOrAddOne() {
        // The same tone and type are first inserted, then saved with a new rightTimes;
        // saveTestResult has to find the existing row and update it, and the check below expects
        // one row for tone "2" holding 4.
        TestResultBean tone = new TestResultBean();
        tone.setTone("2");
        tone.setRightTimes(3);
        tone.setWrongTimes(1);
        tone.setType(1);
        dao().insert(LearnRecordDao.TEST_RESULT_TABLE, tone);
        tone.setRightTimes(4);
        dao().saveTestResult(LearnRecordDao.TEST_RESULT_TABLE, tone);
        TestResultBean word = new TestResultBean();
        word.setTone("猫");
        word.setWrongTimes(2);
        word.setType(5);
        // A tone value not yet stored, with type 5; the check below expects exactly one row of
        // type 5 counted in TEST_RESULT_TABLE.
        dao().saveTestResult(LearnRecordDao.ERROR_TABLE, word);

        Cursor c = dao().query(LearnRecordDao.TEST_RESULT_TABLE, " tone=? ", new String[]{"2"});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(4, c.getInt(c.getColumnIndex("rightTimes")));
        c.close();
        assertEquals(1, count(LearnRecordDao.TEST_RESULT_TABLE, " type=? ", "5"));
        // Two rows in all: the updated tone row plus the one added by the second save.
        assertTrue(count(LearnRecordDao.TEST_RESULT_TABLE, null) == 2);
    }
}
