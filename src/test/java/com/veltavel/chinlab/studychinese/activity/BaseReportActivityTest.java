/*
 * Checks the three report screens against figures the server computes from submitted answers. Each
 * test signs in a learner and submits unit answers with submit. It reaches a report through the
 * stage list or the plan screen, then waits in loaded until the result text arrives before reading
 * views. Assertions read texts, chart datasets and button states, and the intent of the screen
 * each button opens.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

/** The unit, stage and plan reports (view_type 0, 1, 2) with the server's figures. */
public class BaseReportActivityTest extends StudyCase {
    /** Unit 1-2 of HSK 1 answered right throughout (H1T2 C, H1Y2 B and E, H1X1 茶). */
    private static final String ALL_RIGHT_112 = "[{\"material_id\":\"1121\",\"answer\":[{\"topicAnswer\":\"C\"}]},"
            + "{\"material_id\":\"1122\",\"answer\":[{\"topicAnswer\":\"B\"},{\"topicAnswer\":\"E\"}]},"
            + "{\"material_id\":\"1123\",\"answer\":[{\"topicAnswer\":\"茶\"}]}]";

    /**
     * With both answers right, submit returns 1 and the report shows score_good, "x1" and no
     * retest countdown. The retest opens CorpusStudy3Activity for the same unit with rate "1".
     */
    @Test
    public void passedUnitShowsItsStarsAndLeadsToRetestAndReview() {
        learner("0", "1", true);
        assertEquals(1, submit("111", trueTo("111", 1, 2)));
        BaseReportActivity report = unitReport();
        assertTrue(shown(report).contains(report.getString(R.string.score_good)));
        assertEquals("x1", text(report, R.id.tv_count_top));
        assertFalse(visible(report, R.id.tv_time_count));
        tap(report, R.id.btn_test_again);
        Intent retest = host.runUntilShown(CorpusStudy3Activity.class, 3000).getIntent();
        assertEquals("111", retest.getStringExtra("gm_id"));
        assertEquals("1", retest.getStringExtra("rate"));
        // Finishing the retest returns to the same report, whose review button then opens
        // AnalysisNewActivity for unit 111.
        host.current().finish();
        host.runUntilShown(BaseReportActivity.class, 3000);
        tap(report, R.id.btn_check_analysis);
        assertEquals("111", host.runUntilShown(AnalysisNewActivity.class, 3000).getIntent().getStringExtra("gm_id"));
    }

    /** Below the pass line the retest waits 15 minutes from the submit. */
    @Test
    public void failedUnitLocksTheRetestForAQuarterHour() {
        learner("0", "1", true);
        // With one right answer, submit returns 0.
        assertEquals(0, submit("111", trueTo("111", 1)));
        BaseReportActivity report = unitReport();
        assertTrue(shown(report).contains(report.getString(R.string.score_low)));
        String wait = text(report, R.id.tv_time_count);
        // The countdown starts at 15:00 from the submit, so a few seconds later it may read 15:00
        // or 14:5x, and both are accepted.
        assertTrue(wait, wait.contains("14:5") || wait.contains("15:00"));
        assertFalse(report.findViewById(R.id.btn_test_again).isEnabled());
    }

    /** Stage 1 below 60 %: skill bars from the answers, the weak-skills tip, no next stage; then passed: next stage goes back to the plan. */
    @Test
    public void stageReportShowsSkillsAndLetsOnlyAPassGoOn() {
        learner("0", "1", true);
        // Unit 111 passed with 112 submitted empty leaves stage 11 below the line, which shows
        // result_3 and tips_1.
        submit("111", trueTo("111", 1, 2));
        submit("112", "[]");
        StudyPlanNewActivity plan = host.start(StudyPlanNewActivity.class, new Intent().putExtra("plan_id", "1"));
        BaseReportActivity report = stageReport("11", "2");
        assertTrue(shown(report), shown(report).contains(report.getString(R.string.result_3)));
        assertTrue(shown(report).contains(report.getString(R.string.tips_1)));
        IDataSet<?> bars = ((CombinedChart) report.findViewById(R.id.combined_chart)).getData().getDataSets().get(0);
        // Expected bar heights in the order speak, listen, read, write, compared to 0.01.
        float[] speakListenReadWrite = {0, 50, 50, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(speakListenReadWrite[i], bars.getEntryForIndex(i).getY(), 0.01f);
        }
        // A button that is not clickable keeps the learner from the next stage until a pass.
        assertFalse(report.findViewById(R.id.btn_normal).isClickable());
        // Closing the dialog and finishing the report and the stage list under it lets the stage
        // be reopened after the new answers.
        closeDialog();
        report.finish();
        host.current().finish();
        // Resubmitting 112 all right turns the stage into a pass (result_2), and next stage must
        // return to the plan instance started earlier.
        submit("112", ALL_RIGHT_112);
        report = stageReport("11", "2");
        assertTrue(shown(report).contains(report.getString(R.string.result_2)));
        tap(report, R.id.btn_normal);
        assertEquals(plan, host.runUntilShown(StudyPlanNewActivity.class, 3000));
    }

    /** The plan report from the plan screen once the last stage is done, and from the last stage's report. */
    @Test
    public void planReportShowsStabilityPerSkill() {
        learner("0", "1", true);
        submit("111", trueTo("111", 1, 2));
        submit("112", ALL_RIGHT_112);
        // The four units of stages 12 and 13 are submitted empty, which finishes the plan so its
        // report entry appears.
        for (String group : new String[]{"121", "122", "131", "132"}) {
            submit(group, "[]");
        }
        StudyPlanNewActivity plan = host.start(StudyPlanNewActivity.class, new Intent().putExtra("plan_id", "1"));
        waitFor(() -> visible(plan, R.id.entry_test_result));
        tap(plan, R.id.entry_test_result);
        BaseReportActivity report = loaded(host.runUntilShown(BaseReportActivity.class, 3000));
        host.run(3000);
        assertTrue(shown(report).contains(report.getString(R.string.congratulations)));
        assertFalse(report.findViewById(R.id.btn_check_analysis).isClickable());
        // Listening per stage is 100 for stage 11 and 0 for the two stages submitted empty.
        float[] listenPerStage = {100, 0, 0};
        IDataSet<?> listen = ((LineChart) report.findViewById(R.id.line_chart_listener)).getData().getDataSets().get(0);
        for (int i = 0; i < 3; i++) {
            assertEquals(listenPerStage[i], listen.getEntryForIndex(i).getY(), 0.01f);
        }
        // Opening the plan report stores plan_animation as true in the preferences.
        assertTrue(PrefsHelper.getInstance(report).getBoolean("plan_animation", false));
        report.finish();
        report = stageReport("13", "1");
        // The last stage's report (isLastStage "1") labels btn_normal with check_study_report, and
        // the tap opens a new report with view_type 2.
        assertEquals(report.getString(R.string.check_study_report), text(report, R.id.btn_normal));
        closeDialog();
        tap(report, R.id.btn_normal);
        assertEquals(2, host.runUntilShown(BaseReportActivity.class, 3000).getIntent().getIntExtra("view_type", -1));
        assertTrue(host.current() != report);
    }

    /** The report of a finished unit, from its row in the stage's list. */
    private BaseReportActivity unitReport() {
        tapRow(stage("11", "1", "2"), 0);
        return loaded(host.runUntilShown(BaseReportActivity.class, 3000));
    }

    /** The stage report, from the stage list's report entry. */
    private BaseReportActivity stageReport(String stageId, String isLastStage) {
        // The stage's position is its id without the first digit, so "13" gives "3".
        StudyStageListActivity units = stage(stageId, stageId.substring(1), isLastStage);
        waitFor(() -> visible(units, R.id.entry_test_result));
        tap(units, R.id.entry_test_result);
        return loaded(host.runUntilShown(BaseReportActivity.class, 3000));
    }

    /** The report once its figures are in. */
    private BaseReportActivity loaded(BaseReportActivity report) {
        // An empty tv_result means the figures are not in yet, and the extra 500 ms lets the rest
        // of the screen fill before it is read.
        waitFor(() -> text(report, R.id.tv_result).length() > 0);
        host.run(500);
        return report;
    }

    /**
     * Reads a TextView's text as a String, for the views this class checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
