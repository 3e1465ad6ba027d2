/*
 * Tests the pronunciation pages reached from the second home tab. Each page is a ViewPager
 * fragment whose arguments carry its content item and record name. Study pages play the standard
 * audio, record on two taps of the image, play the recording back and raise progress on the
 * server, then chain into practice with the recording queued for upload under this user. The tone,
 * dictation and recognition tests miss one page on purpose and compare the server report and
 * report screen with (n-1)*100/n.
 */
package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.bean.ZyProgressBean;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.studychinese.activity.ZyReportActivity;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

/** The pronunciation study and practice pages. */
public class StudyNewActivityTest extends HomeTabTest {

    /**
     * Index tone-1 is the right button, and index tone%4 is always a different one.
     */
    private static final int[] TONES = {R.id.tone_1, R.id.tone_2, R.id.tone_3, R.id.tone_4};

    private static Fragment fragment(StudyNewActivity study) {
        ViewPager pager = study.findViewById(R.id.vp);
        // page and item both read from the fragment the adapter returns for the current position.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The page on screen. */
    private static View page(StudyNewActivity study) {
        return fragment(study).getView();
    }

    /** The content item of the page on screen, as the learner hears it. */
    private static AppDataBean item(StudyNewActivity study) {
        return (AppDataBean) fragment(study).getArguments().getSerializable("appDataBean");
    }

    private static int pages(StudyNewActivity study) {
        return ((ViewPager) study.findViewById(R.id.vp)).getAdapter().getCount();
    }

    private static String uid() {
        return UserBean.getInfor().getUser_id();
    }

    private static ZyReportBean.DataBean reports() {
        // blockingFirst waits for the first result of the server call.
        return api().getUserTestReport(token(), uid()).blockingFirst().getData();
    }

    @Test
    @Config(shadows = Audio.Recorder.class)
    public void studyPagesPlayRecordCountAndChainOn() {
        // another account's recording still waits on this device
        RecordStore.getInstance().insertRecord(new UpRecordBean("another", "other.aac", "other.aac"));
        tap(tab(1).findViewById(R.id.rl_1));
        tap(host.current(), R.id.btn_learn);
        StudyNewActivity study = host.current(StudyNewActivity.class);
        host.run(1000);
        assertFalse("the standard audio plays", played.isEmpty());

        Audio.speak(8000);
        // Two taps 1500 ms apart make a recording. Its file is zyDir plus the fragment's
        // recordName, and it must be played back.
        tap(page(study).findViewById(R.id.iv));
        host.run(1500);
        tap(page(study).findViewById(R.id.iv));
        host.run(500);
        File recording = new File(AppConstants.zyDir + fragment(study).getArguments().getString("recordName"));
        assertTrue("the recording is played back", played.contains(DataSource.toDataSource(study, Uri.fromFile(recording))));
        ZyProgressBean.Data progress = api().getUserProgress(token(), uid()).blockingFirst().getData();
        // One recorded page out of 12 reads "1/12". After every page has been visited the rate
        // reads "1".
        assertEquals("1/12", progress.getUser_single().getRate());

        for (int i = 1; i < pages(study); i++) {
            tap(study, R.id.ib_next);
        }
        assertEquals("1", api().getUserProgress(token(), uid()).blockingFirst().getData().getUser_single().getRate());
        // One tap past the last page ends study, and confirm opens practice as lesson 1.
        tap(study, R.id.ib_next);
        confirm();
        StudyNewActivity practice = host.runUntilShown(StudyNewActivity.class, 2000);
        assertEquals(1, practice.getIntent().getIntExtra("lesson", -1));
        assertTrue(study.isDestroyed());
        host.run(500);
        // The recording queued under "another" is not listed for this user, so only this recording
        // counts.
        assertEquals("the recording is queued for upload", 1, RecordStore.getInstance().listUpRecords(uid()).size());
        assertTrue(new File(RecordStore.getInstance().listUpRecords(uid()).get(0).getRecord_path()).exists());
    }

    @Test
    public void tonePracticeKeepsTheFirstPickAndReports() {
        tap(tab(1).findViewById(R.id.rl_2));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        int n = pages(study);
        for (int i = 0; i < n; i++) {
            int tone = Integer.parseInt(item(study).getTone());
            if (i == 0) {
                // Only the first page gets a wrong tone first, then the right one. Tone 4 picks
                // index 0 and tone 1 picks index 1. Because the first pick is kept, one page in n
                // is wrong.
                tap(page(study).findViewById(TONES[tone % 4]));
            }
            tap(page(study).findViewById(TONES[tone - 1]));
            tap(study, R.id.ib_next);
        }
        ZyReportActivity report = host.runUntilShown(ZyReportActivity.class, 3000);
        host.run(500);
        // For example, n = 5 gives "80".
        String rate = (n - 1) * 100 / n + "";
        assertEquals(rate, reports().getUser_single().getRate());
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains(rate + "%"));
    }

    @Test
    public void dictationTypesPinyinPicksToneAndReportsTheMissedWord() {
        tap(tab(1).findViewById(R.id.rl_9));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        int n = pages(study);
        String missed = null;
        for (int i = 0; i < n; i++) {
            AppDataBean word = item(study);
            EditText input = page(study).findViewById(R.id.edit_text_view);
            // Only the first page gets wrong pinyin, its phone reversed with x added. Its pinyin
            // is the missed word the report must list.
            input.setText(i == 0 ? new StringBuilder(word.getPhone()).reverse() + "x" : word.getPhone());
            host.run(100);
            tap(page(study).findViewById(TONES[Integer.parseInt(word.getTone()) - 1]));
            missed = i == 0 ? word.getPinyin() : missed;
            tap(study, R.id.ib_next);
        }
        ZyReportActivity report = host.runUntilShown(ZyReportActivity.class, 3000);
        host.run(500);
        ZyReportBean.DataBean.Dictation1Bean dictation = reports().getDictation1();
        assertEquals((n - 1) * 100 / n + "", dictation.getRate());
        assertEquals(missed, dictation.getWords().get(0).getWord());
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains(missed));
    }

    @Test
    public void recognitionTestCountsTheRecordedWords() {
        tap(tab(1).findViewById(R.id.rl_8));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        // The first page is skipped without recording, and every other page records for 1000 ms.
        String skipped = item(study).getPinyin();
        tap(study, R.id.ib_next);
        for (int i = 1; i < pages(study); i++) {
            tap(page(study).findViewById(R.id.iv));
            host.run(1000);
            tap(page(study).findViewById(R.id.iv));
            tap(study, R.id.ib_next);
        }
        ZyReportActivity report = host.runUntilShown(ZyReportActivity.class, 3000);
        host.run(500);
        ZyReportBean.DataBean.Single recognition = reports().getRecognition();
        assertEquals(Arrays.asList(skipped), Arrays.asList(recognition.getUnfinish().split(",")));
        // finish has one entry per recorded page, which is every page but the first.
        assertEquals(pages(study) - 1, recognition.getFinish().split(",").length);
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains(skipped));
    }

    @Test
    public void twoSyllableDictationTakesTheNeutralTone() {
        int[] seconds = {R.id.tone_second_1, R.id.tone_second_2, R.id.tone_second_3, R.id.tone_second_4, R.id.tone_second_5};
        tap(tab(1).findViewById(R.id.rl_10));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        int n = pages(study);
        int neutral = 0;
        for (int i = 0; i < n; i++) {
            AppDataBean word = item(study);
            // Two-syllable items store phone and tone as "a|b".
            String[] phone = word.getPhone().split("\\|");
            String[] tone = word.getTone().split("\\|");
            neutral += tone[1].equals("5") ? 1 : 0;
            ((EditText) page(study).findViewById(R.id.edit_text_view)).setText(phone[0]);
            ((EditText) page(study).findViewById(R.id.edit_text_view_2)).setText(phone[1]);
            tap(page(study).findViewById(TONES[Integer.parseInt(tone[0]) - 1]));
            int second = Integer.parseInt(tone[1]) - 1;
            // Only the last page picks a wrong second tone: (second+1)%5 moves the neutral index 4
            // to 0 and every other index up by one.
            tap(page(study).findViewById(seconds[i == n - 1 ? (second + 1) % 5 : second]));
            tap(study, R.id.ib_next);
        }
        host.runUntilShown(ZyReportActivity.class, 3000);
        // At least one neutral second tone must occur, so the fifth button is exercised.
        assertTrue("the group has neutral tones", neutral > 0);
        assertEquals((n - 1) * 100 / n + "", reports().getDictation2().getRate());
    }
}
