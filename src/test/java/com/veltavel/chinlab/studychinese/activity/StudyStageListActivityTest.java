/*
 * Drives a stage's unit list from the learner's side. The first unit opens after the study tips
 * and a confirm, and the second stays locked until then. Results submitted for both units must
 * come back as per-unit counts and percentages once the list is shown again. A finished unit's row
 * and the test-result entry then open the same report screen with different view types. Without a
 * subscription, the list shows the VIP notice instead, and the server refuses the unit's material.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.studychinese.http.ResultException;

import org.junit.Test;

/** A stage's units, their locks, a unit's study and a finished unit's report. */
public class StudyStageListActivityTest extends StudyCase {

    @Test
    public void unitsOpenInOrderAndFinishedOnesShowTheirReport() {
        learner("0", "1", true);
        StudyStageListActivity units = stage("11", "1", "2");
        assertTrue(shown(units).contains("1-1 | 1-2"));
        assertFalse(visible(units, R.id.entry_test_result));
        // Tapping the second unit first keeps the list on screen and adds the locked notice, so
        // unlocking follows the unit order.
        tapRow(units, 1);
        assertEquals(units, host.current());
        assertTrue(shown(units).contains(units.getString(R.string.stage_locked)));
        tapRow(units, 0);
        assertTrue(shown(units).contains(units.getString(R.string.study_tips_1)));
        // Confirming the tips dialog is what leads to the study screen; its extras carry the group
        // id, the stage's last group and the time.
        confirm();
        Intent study = host.runUntilShown(CorpusStudy3Activity.class, 3000).getIntent();
        assertEquals("111", study.getStringExtra("gm_id"));
        assertEquals("2", study.getStringExtra("is_lastMtGroup"));
        assertEquals("540", study.getStringExtra("total_time"));
        host.current().finish();
        // The second unit gets an empty list of answers, so its row below reads 0 and 0%.
        submit("111", trueTo("111", 1, 2));
        submit("112", "[]");
        host.runUntilShown(StudyStageListActivity.class, 3000);
        // The list refreshes after returning, so the test waits for the new percentage before
        // reading the whole row.
        waitText(units, "67%");
        assertTrue(shown(units), shown(units).contains("1-1 | 1 | /3 | 67% | 1-2 | 0 | /3 | 0%"));
        tapRow(units, 0);
        Intent report = host.runUntilShown(BaseReportActivity.class, 3000).getIntent();
        assertEquals("111", report.getStringExtra("group_id"));
        // A unit's row opens the report with view_type 0, while the entry_test_result button below
        // opens it with view_type 1.
        assertEquals(0, report.getIntExtra("view_type", -1));
        host.current().finish();
        host.runUntilShown(StudyStageListActivity.class, 3000);
        tap(units, R.id.entry_test_result);
        assertEquals(1, host.runUntilShown(BaseReportActivity.class, 3000).getIntent().getIntExtra("view_type", -1));
    }

    /** Without an active subscription every unit leads to the "VIP ended" notice, and the server gives no material. */
    @Test
    public void withoutSubscriptionUnitsAreBlocked() {
        learner("0", "1", false);
        StudyStageListActivity units = stage("11", "1", "2");
        tapRow(units, 0);
        assertEquals(units, host.current());
        assertTrue(shown(units), shown(units).contains(units.getString(R.string.vip_tip_des)));
        AppHost.dialog().findViewById(R.id.iv_close).performClick();
        host.run(300);
        assertEquals(null, AppHost.dialog());
        // A success and a ResultException both yield a state string, so the same comparison covers
        // either way the server answers.
        assertEquals("9001", api().getMaterialList(token(), "111").map(b -> b.getState())
                .onErrorReturn(e -> ((ResultException) e).getState()).blockingFirst());
    }
}
