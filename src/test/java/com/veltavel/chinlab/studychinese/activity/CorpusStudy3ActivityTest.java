/*
 * Opens a unit from the stage list and checks the overall countdown, the page count and the page
 * number. It answers each page, then reads the submitted answers, the scores, the queued recording
 * and the saved learn step. In the second test the private token is set to "expired" before the
 * final swipe that submits, and the answers must still arrive. In the third test closing asks
 * first, goes back to the stage list and leaves the group with no report on the server.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** A unit's pages, the overall timer, the answers gathered from the pages, the submit and what follows. */
public class CorpusStudy3ActivityTest extends StudyCase {

    /** Unit 1-1 of HSK 1: true/false heard (right), true/false read (a wrong choice), a sentence read aloud. */
    @Test
    public void studiesAUnitAndSubmitsItsAnswers() {
        learner("0", "1", true);
        CorpusStudy3Activity study = open();
        String left = ((TextView) study.findViewById(R.id.tv_test_time)).getText().toString();
        // A fixed-width "mm:ss" text compares correctly as a string, so the check accepts "08:51"
        // up to "09:00": at most nine seconds may have passed since the start. "08:50" fails.
        assertTrue(left, left.compareTo("09:00") <= 0 && left.compareTo("08:50") > 0);
        // The total reads "/3", one for each of the three pages answered below.
        assertEquals("/3", ((TextView) study.findViewById(R.id.tv_total)).getText().toString());
        ViewPager pager = study.findViewById(R.id.view_pager);
        page(pager, 0).findViewById(R.id.btn_right).performClick();
        swipe(pager);
        assertEquals("2", ((TextView) study.findViewById(R.id.tv_num)).getText().toString());
        page(pager, 1).findViewById(R.id.btn_wrong).performClick();
        swipe(pager);
        View record = page(pager, 2).findViewById(R.id.iv);
        // The first tap starts the recording and the second, 1500 ms later, stops it; the later
        // 1000 ms run lets it finish before the swipe.
        record.performClick();
        host.run(1500);
        record.performClick();
        host.run(1000);
        swipe(pager);
        Intent report = host.runUntilShown(BaseReportActivity.class, 5000).getIntent();
        assertEquals("111", report.getStringExtra("group_id"));

        List<StudyBean> answered = api().getAnalysis(token(), user.getUser_id(), "11", "111").blockingFirst().getData();
        assertEquals("1", answered.get(0).getCotm_answer().get(0).getTopicAnswer());
        // The wrong button is stored as "2", and that answer scores "0" where the right one scores
        // "10".
        assertEquals("2", answered.get(1).getCotm_answer().get(0).getTopicAnswer());
        assertEquals("10", answered.get(0).getUser_score());
        assertEquals("0", answered.get(1).getUser_score());
        String recording = answered.get(2).getCotm_answer().get(0).getTopicAnswer();
        // The answer holds only a bare ".wav" file name; the directory is kept on the queued
        // upload record.
        assertTrue(recording, recording.endsWith(".wav") && !recording.contains("/"));
        UpRecordBean queued = RecordStore.getInstance().findUpRecord(user.getUser_id(), recording);
        assertEquals(AppConstants.audioDir + "11/" + recording, queued.getRecord_path());
        // 44 bytes is the size of a bare WAV header, so a larger file holds some recorded audio.
        assertTrue(new File(queued.getRecord_path()).length() > 44);
        UserLearnStep step = UserLearnStep.getUserLearnStep();
        assertEquals("111", step.getGroup_id());
        assertTrue(step.isHasTest());
    }

    /** Answers sent with an expired token are sent again with a new one, not lost. */
    @Test
    public void answersSentWithAnExpiredTokenAreSentAgain() {
        learner("0", "1", true);
        CorpusStudy3Activity study = open();
        ViewPager pager = study.findViewById(R.id.view_pager);
        page(pager, 0).findViewById(R.id.btn_right).performClick();
        swipe(pager);
        swipe(pager);
        // The field is replaced after two swipes and before the last one, so only the submit uses
        // the expired token.
        ReflectionHelpers.setField(study, "authToken", "expired");
        swipe(pager);
        host.runUntilShown(BaseReportActivity.class, 5000);
        List<StudyBean> answered = api().getAnalysis(token(), user.getUser_id(), "11", "111").blockingFirst().getData();
        assertEquals("1", answered.get(0).getCotm_answer().get(0).getTopicAnswer());
    }

    /** Closing asks first (the answers are lost); nothing reaches the server. */
    @Test
    public void closingAsksFirstAndSubmitsNothing() {
        learner("0", "1", true);
        CorpusStudy3Activity study = open();
        tap(study, R.id.iv_close);
        assertTrue(shown(study).contains(study.getString(R.string.study_tips_2)));
        confirm();
        host.runUntilShown(StudyStageListActivity.class, 3000);
        // A successful report gives its state; a failure is cast to ResultException and gives the
        // state it carries, so "10028" is expected to come from the error path. Any other
        // exception type would fail the cast.
        assertEquals("10028", api().getMaterialGroupReport(token(), "111", user.getUser_id()).map(b -> b.getState())
                .onErrorReturn(e -> ((ResultException) e).getState()).blockingFirst());
    }

    /**
     * Taps row 0 of the stage and confirms the dialog, waits up to 3000 ms for the unit, then lets
     * the pages load and closes the opening dialog.
     */
    private CorpusStudy3Activity open() {
        tapRow(stage("11", "1", "2"), 0);
        confirm();
        CorpusStudy3Activity study = host.runUntilShown(CorpusStudy3Activity.class, 3000);
        pages(study.findViewById(R.id.view_pager));
        closeDialog();
        return study;
    }

    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
