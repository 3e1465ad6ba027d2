/*
 * Tests StudyPlanNewActivity. Each stage has a background and a lock image in day and night
 * versions, and stageView finds whichever is shown. The download test opens the plan from the
 * first home row with storage permission denied. It answers the need_download and not_wifi
 * prompts, waits for the "11" flag in PrefsHelper, then checks every file the server lists for the
 * stage under corpusDir/11. The lock test sees need_unlock, submits answers for groups 111 and
 * 112, and reopens the plan to see need_unlock_1, with no folder made for stage 12.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.DownLoadBean;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** A plan's stages, the download of an unlocked stage, the lock tips. */
public class StudyPlanNewActivityTest extends StudyCase {

    /** On mobile data, with storage turned off since the start: both are asked, then every file lands in the stage's folder. */
    @Test
    public void downloadsAnUnlockedStageThenOpensItsUnits() {
        learner("0", "1", true);
        tapRow(home(), 0);
        StudyPlanNewActivity plan = host.runUntilShown(StudyPlanNewActivity.class, 3000);
        waitText(plan, "HSK 1 study plan");
        assertTrue(stageView(plan, "lock_2").isShown());
        // Storage is denied before the click, so the download must ask for it.
        shadowOf(AppHost.app()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        stageView(plan, "bg_1").performClick();
        host.run(300);
        assertTrue(shown(plan).contains(plan.getString(R.string.need_download)));
        confirm();
        assertTrue(shown(plan).contains(plan.getString(R.string.not_wifi)));
        confirm();
        // The download is done once the preference named after the stage id is true; this waits up
        // to 60000 ms.
        host.runUntil(() -> PrefsHelper.getInstance(plan).getBoolean("11", false), 60000);
        List<DownLoadBean> files = api().getDownloadPlan(token(), "11").blockingFirst().getData();
        // More than three files, so the loop below checks a real set; each failure names its file.
        assertTrue(files.size() > 3);
        for (DownLoadBean file : files) {
            assertTrue(file.getName(), new File(AppConstants.corpusDir + "11/" + file.getName()).length() > 0);
        }
        stageView(plan, "bg_1").performClick();
        StudyStageListActivity units = host.runUntilShown(StudyStageListActivity.class, 3000);
        assertEquals("11", units.getIntent().getStringExtra("stage_id"));
        // The units screen receives the stage id and is_lastStage "2".
        assertEquals("2", units.getIntent().getStringExtra("is_lastStage"));
    }

    /** A locked stage only tells why; once the stage before is done below 60 % it names the pass line. */
    @Test
    public void lockedStageTellsWhyItIsLocked() {
        learner("0", "1", true);
        StudyPlanNewActivity plan = open();
        stageView(plan, "bg_2").performClick();
        host.run(300);
        assertTrue(shown(plan).contains(plan.getString(R.string.need_unlock)));
        closeDialog();
        for (String group : new String[]{"111", "112"}) {
            api().submitAnswers(token(), user.getUser_id(), group, "11", "1", "60", "[]", "2", "2").blockingFirst();
        }
        // The new results are checked on a fresh screen, so the old one is finished and the plan
        // reopened.
        plan.finish();
        plan = open();
        stageView(plan, "bg_2").performClick();
        host.run(300);
        assertTrue(shown(plan).contains(plan.getString(R.string.need_unlock_1)));
        assertFalse(new File(AppConstants.corpusDir + "12").exists());
    }

    private StudyPlanNewActivity open() {
        StudyPlanNewActivity plan = host.start(StudyPlanNewActivity.class, new android.content.Intent().putExtra("plan_id", "1"));
        waitText(plan, "HSK 1");
        return plan;
    }

    /** The view of the scene shown (day 06-18 h, else night), e.g. "bg_1" or "lock_2". */
    private static View stageView(Activity plan, String name) {
        // Tries the day view, then the night view, and returns the first one shown. If neither is
        // shown, the AssertionError lists the screen's texts.
        for (String scene : new String[]{"daytime", "nighte"}) {
            View view = plan.findViewById(plan.getResources().getIdentifier("iv_" + scene + "_" + name, "id", plan.getPackageName()));
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no " + name + " shown: " + shown(plan));
    }
}
