/*
 * Tests the trainer's lesson screens reached from the entry menu, with the recorder and sound-pool
 * shadows and audio installed. The tests answer from the data itself: findTone tries buttons until
 * one shows its right-mode image, and column reads answers from the content table or counts from
 * the results table, so no word is hard-coded. The tests cover syllable lessons, tone practice
 * with per-tone right and wrong counts and the tone report, one- and two-syllable dictation, and
 * word lists that open a lesson at the tapped word.
 */
package com.veltavel.chinlab.activity;

import static com.veltavel.chinlab.activity.MainActivityTest.image;
import static com.veltavel.chinlab.activity.MainActivityTest.menu;
import static com.veltavel.chinlab.activity.MainActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The trainer's lessons, word lists and tone report. */
@Config(shadows = {Audio.Recorder.class, Audio.Pool.class})
public class StudyActivityTest extends AppTest {
    // Button n stands for tone n+1, and the fifth button is the neutral tone.
    private static final int[] TONES = {R.id.tone_1, R.id.tone_2, R.id.tone_3, R.id.tone_4, R.id.tone_5};
    // RIGHT[n] is the image TONES[n] shows once marked right, and findTone compares against it.
    private static final int[] RIGHT = {R.drawable.ic_1_mode_right, R.drawable.ic_2_mode_right,
            R.drawable.ic_3_mode_right, R.drawable.ic_4_mode_right, R.drawable.ic_0_mode_right_s};

    @Before
    public void sound() {
        Audio.install();
    }

    private StudyActivity lesson(EntryActivity entry, int item) {
        entry.findViewById(item).performClick();
        return host.runUntilShown(StudyActivity.class, 1000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks tones in the row from 1 up (5: neutral) until one is marked right; returns it. */
    private static int findTone(View row) {
        // Stops at the first button the row lacks. Every wrong tone before the right one is
        // clicked too.
        for (int n = 0; n < 5 && row.findViewById(TONES[n]) != null; n++) {
            row.findViewById(TONES[n]).performClick();
            if (image(row.findViewById(TONES[n])) == RIGHT[n]) {
                return n + 1;
            }
        }
        throw new AssertionError("no tone was right for " + ((TextView) row.findViewById(R.id.practise_word)).getText());
    }

    private void next(Activity study) {
        study.findViewById(R.id.study_next_btn).performClick();
        // Runs 1200 ms after next so the following word is on screen before anything is read.
        host.run(1200);
    }

    /** The right and wrong counts the stored results keep for this tone. */
    private static String counts(String tone) {
        return column("rightTimes", "tone=?", tone) + "/" + column("wrongTimes", "tone=?", tone);
    }

    /** A column of the first row of the bundled content or the results that matches. */
    private static String column(String name, String selection, String arg) {
        // Names ending in Times are read from the results table and any other name from the app
        // content table. The first matching row is used, and no match makes getString throw.
        String table = name.endsWith("Times") ? LearnRecordDao.TEST_RESULT_TABLE : LearnRecordDao.TABLE_APP_DATA;
        Cursor c = LearnRecordDao.getInstance(AppHost.app()).query(table, selection, new String[]{arg});
        c.moveToFirst();
        String out = c.getString(c.getColumnIndex(name));
        c.close();
        return out;
    }

    @Test
    public void wordsThenPractiseThenTheToneReport() {
        EntryActivity entry = menu(host);
        StudyActivity study = lesson(entry, R.id.entry_single_phone);
        String first = text(study, R.id.study_syllable);
        next(study);
        assertNotEquals(first, text(study, R.id.study_syllable));
        assertEquals(2, rows(LearnRecordDao.TABLE_LEARN_RECORD));

        study.findViewById(R.id.study_goto_practise_btn).performClick();
        host.run(1200);
        int right = findTone(study.findViewById(R.id.first_word_layout));
        next(study);
        View row = study.findViewById(R.id.first_word_layout);
        int secondRight = findTone(row);
        // Picks a different tone in 1..4 from the right one: 4 gives 1, 1 gives 2, 3 gives 4 and 5
        // gives 2.
        int wrong = secondRight % 4 + 1;
        row.findViewById(TONES[wrong - 1]).performClick();
        next(study);
        assertEquals(2, rows(LearnRecordDao.TABLE_ANSWER_RECORD));
        // The last pick before next decides the count: the first row ends right, giving 1/0 for
        // its tone, and the second ends wrong, giving 0/1.
        assertEquals("1/0", counts("" + right));
        assertEquals("0/1", counts("" + secondRight));

        study.finish();
        host.runUntilShown(EntryActivity.class, 1000).findViewById(R.id.entry_test_result_r).performClick();
        ToneCheckReportActivity report = host.runUntilShown(ToneCheckReportActivity.class, 1000);
        host.run(200);
        ListView list = report.findViewById(R.id.tone_result_list);
        // The report holds 20 rows, and accuracy reads row tone-1 for a tone.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("100%", accuracy(list, right - 1));
        assertEquals("0%", accuracy(list, secondRight - 1));
    }

    private static String accuracy(ListView list, int position) {
        // getView with a null convertView builds the row afresh, so a row off screen can be read
        // as well.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.tv_zhengquelv)).getText().toString();
    }

    @Test
    public void dictationEndsOnThePinyinReport() {
        StudyActivity study = lesson(menu(host), R.id.tv_add_one);
        host.run(500);
        int words = 0;
        List<String> typed = new ArrayList<>();
        // The loop answers until the lesson gives way to the report. Each word's right tone comes
        // from the type-8 row whose phone matches the word shown.
        while (host.current() == study) {
            View row = study.findViewById(R.id.first_word_layout);
            String phone = ((TextView) row.findViewById(R.id.practise_word)).getText().toString();
            EditText input = study.findViewById(R.id.edit_text_view);
            // Only the first word gets wrong pinyin, with its first letter dropped and x added, so
            // "ma" becomes "ax". The rate is (words-1)*100/words, so 4 words give 75%.
            input.setText(words == 0 ? phone.substring(1) + "x" : phone);
            typed.add(phone);
            int tone = Integer.parseInt(column("tone", "type=8 and phone=?", phone));
            row.findViewById(TONES[tone - 1]).performClick();
            next(study);
            words++;
        }
        ToneCheckReportActivity report = host.runUntilShown(ToneCheckReportActivity.class, 1000);
        host.run(200);
        assertTrue(words >= 2);
        assertEquals((words - 1) * 100 / words + "%", text(report, R.id.tv_head_resultpinyin));
        // Back from the tone tab, the words are counted once, not again on top.
        report.findViewById(R.id.report_tone_btn).performClick();
        host.run(200);
        report.findViewById(R.id.report_pinyin_btn).performClick();
        host.run(200);
        assertEquals((words - 1) * 100 / words + "%", text(report, R.id.tv_head_resultpinyin));
        List<String> shown = AppHost.texts(report.getWindow().getDecorView());
        assertTrue(shown.contains(typed.get(0).substring(1) + "x"));
        ViewGroup wrongTags = report.findViewById(R.id.fl_native_whystuday_cz);
        assertEquals(1, wrongTags.getChildCount());
    }

    @Test
    public void twoSyllableDictationKeepsTheRightSecondTone() {
        StudyActivity study = lesson(menu(host), R.id.tv_add_two);
        host.run(500);
        // Two-syllable words are shown with a space, but content keys join them with "|", so "a b"
        // is looked up as "a|b".
        String phone = text(study, R.id.practise_words).replace(" ", "|");
        String[] tones = column("tone", "type=9 and phone=?", phone).split("\\|");
        // A wrong second tone in 1..4: 4 gives 1 and 5 gives 2.
        int second = Integer.parseInt(tones[1]) % 4 + 1;
        study.findViewById(R.id.first_word_layout).findViewById(TONES[Integer.parseInt(tones[0]) - 1]).performClick();
        study.findViewById(R.id.second_word_layout).findViewById(TONES[second - 1]).performClick();
        next(study);
        // The first stored result must keep the content's second tone as right and the tone
        // clicked as the clicked one.
        TextRecultBean.DataBean answer = UserBean.getTetResultInfor().getData().get(0);
        assertEquals(tones[1], answer.getRighttoneDown());
        assertEquals("" + second, answer.getClicktoneDown());
    }

    /** Taps the word at this index of this section of a word list; returns its characters. */
    private String tapWord(Activity list, int section, int index) {
        // Runs 100 ms so the sections and their grids are laid out before their children are read.
        host.run(100);
        ListView sections = list.findViewById(R.id.words_listview);
        ViewGroup grid = sections.getChildAt(section).findViewById(R.id.my_gridview);
        TextView word = grid.getChildAt(index).findViewById(R.id.word_gridview_text);
        word.performClick();
        return word.getText().toString();
    }

    @Test
    public void wordListsOpenTheLessonAtTheTappedWord() {
        EntryActivity entry = menu(host);
        entry.findViewById(R.id.entry_vowels).performClick();
        WordListActivity finals = host.runUntilShown(WordListActivity.class, 1000);
        assertEquals(3, ((ListView) finals.findViewById(R.id.words_listview)).getCount());
        // Opens the third word of the second finals section. The lesson must be number 4 and show
        // that word's pinyin from the type-4 content.
        String chinese = tapWord(finals, 1, 2);
        StudyActivity study = host.runUntilShown(StudyActivity.class, 1000);
        assertEquals(4, study.getIntent().getIntExtra("lesson", -1));
        assertEquals(column("pinyin", "type=4 and chinese=?", chinese), text(study, R.id.pronu_text));
        study.finish();
        host.run(200);
        finals.finish();

        host.runUntilShown(EntryActivity.class, 1000).findViewById(R.id.entry_consonants).performClick();
        WordListActivity initials = host.runUntilShown(WordListActivity.class, 1000);
        assertEquals(6, ((ListView) initials.findViewById(R.id.words_listview)).getCount());
        chinese = tapWord(initials, 2, 1);
        study = host.runUntilShown(StudyActivity.class, 1000);
        // Opens the second word of the third initials section. The lesson must show the picName of
        // that word's type-5 row.
        assertEquals(column("picName", "type=5 and chinese=?", chinese), text(study, R.id.single_syllable_text));

        // The two other list screens are started directly. By this point the initials list is
        // finishing.
        ConsListActivity cons = host.start(ConsListActivity.class);
        assertEquals(6, ((ListView) cons.findViewById(R.id.words_listview)).getCount());
        assertTrue(initials.isFinishing());
        ConsonantListActivity rows = host.start(ConsonantListActivity.class);
        assertEquals(10, ((ListView) rows.findViewById(R.id.consonants_listview)).getCount());
    }
}
