/*
 * Checks the ten lesson rows and the report entry of home tab 1, and that a refused permission
 * opens nothing. Each row opens either DoubleListActivity, with the lesson index as "lessonType",
 * or StudyNewActivity, with it as "lesson". The index is zero-based, so row 1 sends 0.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.studychinese.activity.DoubleListActivity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.ZyLearnReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The pronunciation menu opens each lesson after the permissions, and the report. */
public class CorrectPronunciationFragment_1Test extends HomeTabTest {
    private View menu;

    /**
     * Taps a row, takes whichever activity is now current and finishes it at once, so the menu is
     * current again for the next call. The returned activity is still used for its class and
     * intent.
     */
    private Activity open(int row) {
        tap(menu.findViewById(row));
        Activity shown = host.current();
        shown.finish();
        host.run(100);
        return shown;
    }

    @Test
    public void rowsOpenTheirLessonsAndTheReport() {
        menu = tab(1);
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.rl_10};
        for (int lesson = 0; lesson < rows.length; lesson++) {
            Activity shown = open(rows[lesson]);
            // Lessons 0, 2, 4, 5 and 6 are rows 1, 3, 5, 6 and 7, which open the list screen; all
            // other rows open StudyNewActivity.
            boolean list = lesson == 0 || lesson == 2 || lesson == 4 || lesson == 5 || lesson == 6;
            assertSame("row " + (lesson + 1), list ? DoubleListActivity.class : StudyNewActivity.class, shown.getClass());
            assertEquals(lesson, shown.getIntent().getIntExtra(list ? "lessonType" : "lesson", -1));
        }
        assertSame(ZyLearnReportActivity.class, open(R.id.entry_test_result).getClass());
    }

    @Test
    public void refusedMicrophoneOpensNothing() {
        menu = tab(1);
        // Set before the taps, so the rows' permission requests are denied. The toast checked is
        // the latest one, from the second tap.
        host.grantPermissions = false;
        tap(menu.findViewById(R.id.rl_1));
        tap(menu.findViewById(R.id.rl_2));
        assertSame(HomeActivity.class, host.current().getClass());
        assertEquals(host.current().getString(R.string.define_permission), ShadowToast.getTextOfLatestToast());
    }
}
