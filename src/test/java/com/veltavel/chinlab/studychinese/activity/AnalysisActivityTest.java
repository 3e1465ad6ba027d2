/*
 * Starts the older review screen directly with stage, unit and plan ids in its intent. Swiping
 * through the items must unlock the next unit on the server, and closing must ask for confirmation
 * and then finish the screen.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;

import org.junit.Test;

/** The older review (AnalysisActivity, one page an item), which nothing opens in the tree. */
public class AnalysisActivityTest extends StudyCase {

    @Test
    public void reviewToTheEndOpensTheNextUnit() {
        learner("0", "1", true);
        // Submitting unit 111 first gives the review answers to show.
        submit("111", trueTo("111", 1));
        AnalysisActivity review = host.start(AnalysisActivity.class, new Intent().putExtra("stage_id", "11")
                .putExtra("gm_id", "111").putExtra("plan_id", "1").putExtra("is_last", "2").putExtra("is_lastStage", "2"));
        // The "1 | 2 | 3" text is the sign the items have loaded before swiping.
        waitText(review, "1 | 2 | 3");
        host.run(500);
        ViewPager pager = review.findViewById(R.id.viewpager);
        swipe(pager);
        swipe(pager);
        // After two swipes the second unit of stage 11 has grouplock 1 on the server.
        assertEquals(1, api().getMaterialGroupList(token(), "11", user.getUser_id()).blockingFirst().getData().get(1).getGrouplock());
        tap(review, R.id.iv_close);
        assertTrue(shown(review).contains(review.getString(R.string.study_tips_3)));
        confirm();
        // Either state is accepted, since the screen may already be torn down when checked.
        assertTrue(review.isFinishing() || review.isDestroyed());
    }
}
