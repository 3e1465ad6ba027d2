package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;

import org.junit.Test;

/** The answer review, two pages an item (the learner's answer; the explanation and its video). */
public class AnalysisNewActivityTest extends StudyCase {

    /** A failed unit reviewed to its last page opens the next unit; on mobile data the video waits behind its notice. */
    @Test
    public void reviewingAFailedUnitOpensTheNextOne() {
        learner("0", "1", true);
        submit("111", trueTo("111", 1));
        assertEquals(0, lock("112"));
        AnalysisNewActivity review = review(0);
        ViewPager pager = review.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(page(pager, 0).findViewById(R.id.btn_right).isSelected());
        swipe(pager);
        View explanation = page(pager, 1);
        assertTrue(explanation.findViewById(R.id.ll_not_wifi).isShown());
        explanation.findViewById(R.id.btn_setting).performClick();
        host.run(300);
        assertEquals("android.settings.WIFI_SETTINGS", host.outside.get(host.outside.size() - 1).getAction());
        for (int i = 1; i < 5; i++) {
            swipe(pager);
        }
        assertEquals(1, lock("112"));
        page(pager, 5).findViewById(R.id.iv_close).performClick();
        host.run(300);
        assertTrue(shown(review).contains(review.getString(R.string.study_tips_3)));
        confirm();
        host.runUntilShown(BaseReportActivity.class, 3000);
    }

    /** The review of a stage's last unit ends in the stage report. */
    @Test
    public void reviewOfTheLastUnitEndsInTheStageReport() {
        learner("0", "1", true);
        submit("111", trueTo("111", 1, 2));
        submit("112", "[]");
        ViewPager pager = review(1).findViewById(R.id.view_pager);
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            swipe(pager);
        }
        page(pager, pager.getAdapter().getCount() - 1).findViewById(R.id.iv_close).performClick();
        host.runUntil(() -> host.current() instanceof BaseReportActivity
                && host.current().getIntent().getIntExtra("view_type", 0) == 1, 3000);
    }

    /** The review of a finished unit, from its report (the stage's list, then the unit's report). */
    private AnalysisNewActivity review(int row) {
        tapRow(stage("11", "1", "2"), row);
        BaseReportActivity report = host.runUntilShown(BaseReportActivity.class, 3000);
        tap(report, R.id.btn_check_analysis);
        AnalysisNewActivity review = host.runUntilShown(AnalysisNewActivity.class, 3000);
        pages(review.findViewById(R.id.view_pager));
        return review;
    }

    private int lock(String group) {
        int index = Integer.parseInt(group.substring(2)) - 1;
        return api().getMaterialGroupList(token(), group.substring(0, 2), user.getUser_id()).blockingFirst().getData().get(index).getGrouplock();
    }

    private static View page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
