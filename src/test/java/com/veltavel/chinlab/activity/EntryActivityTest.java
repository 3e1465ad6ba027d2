/*
 * Tests the trainer's menu, which MainActivityTest.menu reaches through the launcher and the intro
 * page. The first test clicks each menu entry, checks the screen it opened against a table of
 * expected classes and lesson extras, then closes that screen and checks that the menu is on top
 * again. The second test puts rows into the local learn and answer tables and starts EntryActivity
 * twice. The first start, with the server unreachable, must keep the rows. The second must post
 * them, which LegacyRecords reads back on the server, and leave both tables empty.
 */
package com.veltavel.chinlab.activity;

import static com.veltavel.chinlab.activity.MainActivityTest.menu;
import static com.veltavel.chinlab.activity.MainActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerRecordBean;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.utils.UserPrefs;
import com.veltavel.chinlab.widget.ConsonantStudyView;
import com.veltavel.chinlab.widget.DictationPracticeView;
import com.veltavel.chinlab.widget.KnowledgePointView;
import com.veltavel.chinlab.widget.PractiseView;
import com.veltavel.chinlab.widget.StudyWordsView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import server.LegacyRecords;

/** The trainer's two-page menu and the upload of the local learn and answer records. */
public class EntryActivityTest extends AppTest {

    /**
     * Before each test the microphone is made silent again and SoundLoader's pool is dropped, so
     * sounds load under this test's shadows.
     */
    @Before
    public void sound() {
        Audio.install();
    }

    @Test
    public void eachMenuEntryOpensItsLesson() {
        EntryActivity entry = menu(host);
        // Each row holds the view to click, the expected class, and the expected int extra. The
        // extra is "lesson" when StudyActivity opens and "lessonType" otherwise. A value of -1
        // means the extra is absent, since -1 is the default that getIntExtra is given below.
        Object[][] items = {
                {R.id.entry_single_phone, StudyWordsView.class, 0}, {R.id.entry_single_phone_practise, PractiseView.class, 1},
                {R.id.entry_double_phone, StudyWordsView.class, 2}, {R.id.entry_double_phone_practise, PractiseView.class, 3},
                {R.id.entry_ba, KnowledgePointView.class, 6}, {R.id.entry_pronunciation_practise, ConsonantStudyView.class, 7},
                {R.id.tv_add_one, DictationPracticeView.class, 8}, {R.id.tv_add_two, DictationPracticeView.class, 9},
                {R.id.entry_vowels, WordListActivity.class, 4}, {R.id.entry_consonants, WordListActivity.class, 5},
                {R.id.entry_about, MoreActivity.class, -1}, {R.id.entry_test_result_r, ToneCheckReportActivity.class, -1}};
        for (Object[] item : items) {
            entry.findViewById((Integer) item[0]).performClick();
            host.run(200);
            Activity shown = host.current();
            // StudyActivity shows a lesson as a view inside study_container, so its first child's
            // class is compared; other entries are compared by their activity class.
            if (shown instanceof StudyActivity) {
                assertEquals(item[2], shown.getIntent().getIntExtra("lesson", -1));
                assertEquals(item[1], ((ViewGroup) shown.findViewById(R.id.study_container)).getChildAt(0).getClass());
            } else {
                assertEquals(item[1], shown.getClass());
                assertEquals(item[2], shown.getIntent().getIntExtra("lessonType", -1));
            }
            // Closing the opened screen must bring back the same menu instance before the next row
            // is clicked.
            shown.finish();
            host.run(200);
            assertEquals(entry, host.current());
        }
    }

    @Test
    public void uploadsTheLocalRecordsAndDeletesThemOnceAnswered() throws Exception {
        menu(host);
        // The server files the posted records under this uid, which is read back below.
        String uid = UserPrefs.getInstance(AppHost.app()).getUserInfo().getUid();
        LearnRecordDao dao = LearnRecordDao.getInstance(AppHost.app());
        // Each bean takes the next value of the shared stamp counter, so these three inserts get
        // 100, 101 and 102. The expected record strings below rely on that order.
        dao.insert(learn("0|3", "ma"));
        dao.insert(learn("2|5", "mama"));
        dao.insert(answer("1|4", "ba"));
        // With the server on a closed port, the upload from this start must fail and leave both
        // tables as they were.
        unreachable(() -> {
            host.start(EntryActivity.class);
            host.run(1000);
        });
        assertEquals("kept while the host is unreachable", 2, rows(LearnRecordDao.TABLE_LEARN_RECORD));
        assertEquals(1, rows(LearnRecordDao.TABLE_ANSWER_RECORD));

        host.start(EntryActivity.class);
        // Both tables reach zero only if the records are deleted after the server answers the
        // second start.
        host.runUntil(() -> rows(LearnRecordDao.TABLE_LEARN_RECORD) + rows(LearnRecordDao.TABLE_ANSWER_RECORD) == 0, 10000);
        List<Map<String, Object>> learned = LegacyRecords.posted(AppHost.server, "talk/learn/records", uid);
        assertEquals(1, learned.size());
        // A learn record is sent as id|chinese|learnedTimes|learnType|timestamp. For example,
        // "0|3", "ma", 1, "0" and 100 give "0|3|ma|1|0|100", and the two learn records are joined
        // by a comma into one post.
        assertEquals("0|3|ma|1|0|100,2|5|mama|1|0|101", learned.get(0).get("records"));
        List<Map<String, Object>> answered = LegacyRecords.posted(AppHost.server, "talk/practice/records", uid);
        assertEquals(1, answered.size());
        // An answer record is sent as id|chinese|rightTimes|wrongTimes|result|timestamp: "1|4",
        // "ba", 2, 1, "W" and 102.
        assertEquals("1|4|ba|2|1|W|102", answered.get(0).get("records"));
    }

    private static int stamp = 100;

    private static LearnRecordBean learn(String id, String chinese) {
        LearnRecordBean bean = new LearnRecordBean();
        bean.setRecordID(id);
        bean.setChinese(chinese);
        bean.setLearnedTimes(1);
        bean.setLearnType("0");
        bean.setTimestamp("" + stamp++);
        return bean;
    }

    private static AnswerRecordBean answer(String id, String chinese) {
        AnswerRecordBean bean = new AnswerRecordBean();
        bean.setRecordID(id);
        bean.setChinese(chinese);
        bean.setRightTimes(2);
        bean.setWrongTimes(1);
        bean.setResult("W");
        bean.setTimestamp("" + stamp++);
        return bean;
    }
}
