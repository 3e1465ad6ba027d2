/*
 * Starts CorpusStudy2Activity directly with the extras that the stage list would pass, and answers
 * its pages with the StudyCase helpers. The first test then reads the stored answers back from the
 * server for stage "11" and group "111", the same values given in the extras. The second test
 * starts quick test mode with type 1 and node "31" and swipes through every page without
 * answering. It expects a new CorpusStudy2Activity whose node extra is "21".
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.StudyCase;

import org.junit.Test;

import java.util.List;

/** The older unit screen (CorpusStudy2Activity with ModelFragment pages), which nothing opens. */
public class CorpusStudy2ActivityTest extends StudyCase {

    @Test
    public void studiesAUnitWhenStartedAsTheStageListWould() {
        learner("0", "1", true);
        CorpusStudy2Activity study = host.start(CorpusStudy2Activity.class, new Intent().putExtra("stage_id", "11")
                .putExtra("gm_id", "111").putExtra("is_lastMtGroup", "2").putExtra("is_lastStage", "2")
                .putExtra("plan_id", "1").putExtra("total_time", "540"));
        ViewPager pager = study.findViewById(R.id.view_pager);
        pages(pager);
        closeDialog();
        // The right button is stored as answer "1", which is what both checks at the end expect.
        page(pager, 0).findViewById(R.id.btn_right).performClick();
        swipe(pager);
        page(pager, 1).findViewById(R.id.btn_right).performClick();
        swipe(pager);
        // The last swipe runs past the final page, and the report screen is then awaited for up to
        // 5000 ms.
        swipe(pager);
        host.runUntilShown(BaseReportActivity.class, 5000);
        List<StudyBean> answered = api().getAnalysis(token(), user.getUser_id(), "11", "111").blockingFirst().getData();
        assertEquals("1", answered.get(0).getCotm_answer().get(0).getTopicAnswer());
        assertEquals("1", answered.get(1).getCotm_answer().get(0).getTopicAnswer());
    }

    /** The quick test mode: a round handed in unanswered moves down a level (round "21"). */
    @Test
    public void quickTestRoundLeadsToTheNextRound() {
        learner("0", "1", true);
        wifi();
        CorpusStudy2Activity round = host.start(CorpusStudy2Activity.class, new Intent().putExtra("type", 1).putExtra("node", "31"));
        ViewPager pager = round.findViewById(R.id.view_pager);
        pages(pager);
        closeDialog();
        // One swipe per page, so each page is passed over unanswered before the round is handed
        // in.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            swipe(pager);
        }
        CorpusStudy2Activity next = host.runUntilShown(CorpusStudy2Activity.class, 5000);
        assertEquals("21", next.getIntent().getStringExtra("node"));
    }

    /**
     * Reads the view of the fragment that the adapter returns for the index; a null view would
     * make the caller's findViewById throw.
     */
    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
