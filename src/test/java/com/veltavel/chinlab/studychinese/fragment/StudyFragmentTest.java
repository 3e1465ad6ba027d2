/*
 * Checks, against the test server, which panel the home study tab shows for each kind of learner
 * and where its controls lead. Each test first shapes the learner (payment, a speed measurement,
 * plans, a submitted unit, or a saved UserLearnStep), then opens home. The tab loads
 * asynchronously, so tests wait for text or visibility before asserting. panels() names the
 * visible panels among those shown one at a time, so an assertion can require exactly one. In the
 * continue-learning test the saved step is overwritten between taps, so each put must come before
 * its tap.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.StudyPlanNewActivity;
import com.veltavel.chinlab.studychinese.activity.StudyStageListActivity;
import com.veltavel.chinlab.studychinese.activity.WhatStudyActivity;
import com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The study tab shows the panel that fits the learner and leads on from it. */
public class StudyFragmentTest extends StudyCase {

    @Test
    public void paidLearnerSeesPlansAndOpensOne() {
        // A paid learner whose tab is expected to list both the HSK 1 and the HSK 2 plans.
        learner("0", "2", true);
        HomeActivity home = home();
        waitText(home, "HSK 2 study plan");
        assertTrue(visible(home, R.id.recyclerview));
        // panels() returns List.toString, so "[layout_2]" means that panel alone is up.
        assertEquals("[layout_2]", panels(home));
        String shown = shown(home);
        assertTrue(shown, shown.contains("HSK 1 study plan") && shown.contains("HSK 2 study plan"));
        // Row 1, zero-based, is expected to be the HSK 2 plan, as the opened plan page's text
        // confirms.
        tapRow(home, 1);
        StudyPlanNewActivity plan = host.runUntilShown(StudyPlanNewActivity.class, 3000);
        host.run(1000);
        assertTrue(shown(plan).contains("HSK 2 study plan"));
    }

    @Test
    public void learnerWithLevelsButNoPlanGetsOneCreated() {
        user = signedIn(newEmail(), "secret1");
        paid(user);
        // Sets levels through a speed measurement without creating a plan; home is then expected
        // to create one.
        api().updateSpeedMeasurement(token(), user.getUser_id(), "2", "2", "3").blockingFirst();
        HomeActivity home = home();
        waitText(home, "HSK 3 study plan");
        // Reads the server's plan list rather than the screen, so it proves the created plan was
        // stored with id "3".
        assertEquals("3", api().getStudyPlanList(token(), user.getUser_id()).blockingFirst().getData().get(0).getPlan_id());
    }

    @Test
    public void unpaidLearnerGetsTheVipPanel() {
        learner("0", "1", false);
        HomeActivity home = home();
        waitFor(() -> visible(home, R.id.ll_vip));
        assertEquals("[ll_vip]", panels(home));
        // A null adapter shows the plan list was never filled for the unpaid learner.
        assertEquals(null, ((RecyclerView) home.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void learnerWithoutLevelIsAskedToTakeTheTest() {
        user = signedIn(newEmail(), "secret1");
        HomeActivity home = home();
        // Waits until the list is hidden before reading which panel is up.
        waitFor(() -> !visible(home, R.id.recyclerview));
        assertEquals("[layout_1]", panels(home));
        assertFalse(visible(home, R.id.recyclerview));
        tap(home, R.id.btn_test);
        host.runUntilShown(WhatStudyActivity.class, 3000);
    }

    /** A result and no target: the result panel alone; "test again", once ready, runs the quick test. */
    @Test
    public void learnerWithAResultSeesItAndTestsAgain() {
        user = signedIn(newEmail(), "secret1");
        api().updateSpeedMeasurement(token(), user.getUser_id(), "2", "2", "0").blockingFirst();
        HomeActivity home = home();
        waitText(home, "Test result: level 2");
        assertEquals("[layout_3]", panels(home));
        assertFalse(visible(home, R.id.recyclerview));
        tap(home, R.id.btn_test_again);
        // The tap is followed by confirm() before the quick test opens.
        confirm();
        // The quick test is CorpusStudy3Activity opened with the "node" extra "31".
        assertEquals("31", host.runUntilShown(CorpusStudy3Activity.class, 3000).getIntent().getStringExtra("node"));
    }

    /** Which of the panels that the tab shows one at a time are up. */
    private static String panels(HomeActivity home) {
        List<String> up = new ArrayList<>();
        // tv_continue_learn is checked along with the panels, so a test sees whether the continue
        // button shows beside them.
        for (int id : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.ll_vip, R.id.tv_continue_learn}) {
            if (visible(home, id)) {
                // getResourceEntryName turns the id back into its XML name, which keeps the
                // expected strings and failure messages readable.
                up.add(home.getResources().getResourceEntryName(id));
            }
        }
        return up.toString();
    }

    @Test
    public void starBarAndShortcutsLeadOn() {
        learner("0", "1", true);
        HomeActivity home = home();
        // Waits for the star bar, which shows the tab has loaded, before tapping the shortcuts.
        waitFor(() -> visible(home, R.id.rl_top_diamond));
        tap(home, R.id.rl_fragment_2);
        assertTrue(tab(home, CorrectPronunciationFragment_1.class).isVisible());
        // Clicking first_layout returns to the study tab, so the next shortcut can be tapped.
        home.findViewById(R.id.first_layout).performClick();
        tap(home, R.id.rl_fragment_3);
        assertTrue(tab(home, ChineseCharacterFragment.class).isVisible());
        home.findViewById(R.id.first_layout).performClick();
        tap(home, R.id.tv_diamond_num_top);
        host.runUntilShown(DiamondDetailActivity.class, 3000);
    }

    /** "Continue learning" follows the saved step: an untested unit reopens, a finished one leads to the next screen. */
    @Test
    public void continueLearningFollowsTheSavedStep() {
        learner("0", "1", true);
        // The first unit is in, the plan goes on: the button still shows.
        submit("111", trueTo("111", 1));
        // Neither tested nor finished, with lastGroup "2": the button is expected to reopen unit
        // 111.
        UserLearnStep.putUserLearnStep(step(false, false, "2"));
        HomeActivity home = home();
        waitFor(() -> visible(home, R.id.tv_continue_learn));
        waitText(home, "HSK 1 study plan");
        tap(home, R.id.tv_continue_learn);
        CorpusStudy3Activity study = host.runUntilShown(CorpusStudy3Activity.class, 3000);
        assertEquals("111", study.getIntent().getStringExtra("gm_id"));
        study.finish();
        host.runUntilShown(HomeActivity.class, 3000);
        // Tested and finished, with lastGroup "2": the button is expected to lead to the stage
        // list for stage 11.
        UserLearnStep.putUserLearnStep(step(true, true, "2"));
        tap(home, R.id.tv_continue_learn);
        assertEquals("11", host.runUntilShown(StudyStageListActivity.class, 3000).getIntent().getStringExtra("stage_id"));
        // host.current() is the stage list here; finishing it returns to home.
        host.current().finish();
        host.runUntilShown(HomeActivity.class, 3000);
        // Finished, with lastGroup "1": the button is expected to lead to the plan page for plan
        // 1.
        UserLearnStep.putUserLearnStep(step(true, true, "1"));
        tap(home, R.id.tv_continue_learn);
        assertEquals("1", host.runUntilShown(StudyPlanNewActivity.class, 3000).getIntent().getStringExtra("plan_id"));
    }

    /** The step CorpusStudy3Activity saves for the first unit of HSK 1; the report and the review set the flags. */
    private static UserLearnStep step(boolean tested, boolean finished, String lastGroup) {
        // Plan, stage, group and time stay fixed, so within the test each destination depends only
        // on the tested and finished flags and lastGroup.
        UserLearnStep step = new UserLearnStep();
        step.setPlan_id("1");
        step.setStage_id("11");
        step.setGroup_id("111");
        step.setStage_no("1");
        step.setIs_lastMtGroup(lastGroup);
        step.setIs_lastStage("2");
        step.setTotal_time("540");
        step.setHasTest(tested);
        step.setFinished(finished);
        return step;
    }

    /**
     * Returns the first fragment of the given type in home's fragment manager, failing with a
     * description of the screen when there is none. The caller then checks isVisible.
     */
    private static Fragment tab(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + AppHost.describe(home));
    }
}
