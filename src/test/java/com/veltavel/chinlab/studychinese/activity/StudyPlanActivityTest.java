/*
 * Starts the older plan screen directly with plan_id "1", after learner and wifi have prepared the
 * account and network. The pager holds three stage pages. Clicking the second page only shows
 * need_unlock. Clicking the first and confirming downloads stage "11" and opens
 * StudyStageListActivity, which may take up to 60 s. Finally, one known file of that stage is
 * checked to exist and be non-empty.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;

import java.io.File;

/** The older plan screen (StudyPlanActivity with a StudyItemFragment page a stage), which nothing opens. */
public class StudyPlanActivityTest extends StudyCase {

    @Test
    public void downloadsTheOpenStageAndOpensItsUnits() {
        learner("0", "1", true);
        wifi();
        StudyPlanActivity plan = host.start(StudyPlanActivity.class, new Intent().putExtra("plan_id", "1"));
        ViewPager pages = plan.findViewById(R.id.view_pager);
        pages(pages);
        assertEquals(3, pages.getAdapter().getCount());
        View second = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView();
        second.performClick();
        host.run(300);
        assertTrue(shown(plan).contains(plan.getString(R.string.need_unlock)));
        // The lock dialog must be closed before the first page can be clicked.
        closeDialog();
        ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().performClick();
        host.run(300);
        confirm();
        StudyStageListActivity units = host.runUntilShown(StudyStageListActivity.class, 60000);
        // The units screen receives the stage id "11" of the downloaded stage.
        assertEquals("11", units.getIntent().getStringExtra("stage_id"));
        assertTrue(new File(AppConstants.corpusDir + "11/l1_tea.mp3").length() > 0);
    }
}
