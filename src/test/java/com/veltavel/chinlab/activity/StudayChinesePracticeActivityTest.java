/*
 * Opens character practice from the third home tab, answers three items and checks the report.
 * answer finds the right character by joining the three choices shown with "|" and looking up the
 * type-15 row whose picName equals that string. Only the first item is missed, so 2 of 3 are right
 * and the report must show 66% and one wrong word beginning with the missed character.
 */
package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.activity.ChinaReportActivity;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import java.util.List;

/** Character practice: hear the word, pick its missing character, the report at the end. */
public class StudayChinesePracticeActivityTest extends HomeTabTest {
    /**
     * answer joins the choices in this order, so the order must match how picName stores them.
     */
    static final int[] CHOICES = {R.id.tv_hao, R.id.tv_hao1, R.id.tv_hao2};

    /** The right character among the three on screen, from the bundled content. */
    static String answer(android.app.Activity screen) {
        StringBuilder choices = new StringBuilder();
        for (int id : CHOICES) {
            // The separator goes only before the second and third choice, so choices A, B and C
            // give "A|B|C".
            choices.append(choices.length() > 0 ? "|" : "").append(((TextView) screen.findViewById(id)).getText());
        }
        Cursor c = LearnRecordDao.getInstance(screen).query(LearnRecordDao.TABLE_NAME, "type=15 and picName=?", new String[]{choices.toString()});
        try {
            // The tone column of the matching row holds the right character. If no row matches,
            // moveToFirst finds nothing and getString throws.
            c.moveToFirst();
            return c.getString(c.getColumnIndex("tone"));
        } finally {
            c.close();
        }
    }

    /** Picks the right character, after a wrong one when asked to; returns the missed one. */
    public static String practise(android.app.Activity screen, boolean mistake) {
        String right = answer(screen);
        // Round 0 clicks a wrong choice and round 1 clicks the right one. With mistake false the
        // loop starts at round 1, so only the right one is clicked.
        for (int round = mistake ? 0 : 1; round < 2; round++) {
            for (int id : CHOICES) {
                TextView choice = screen.findViewById(id);
                // Comparing with round == 1 picks a non-matching choice in round 0 and the
                // matching one in round 1. break limits each round to one click.
                if (choice.getText().toString().equals(right) == (round == 1)) {
                    choice.performClick();
                    break;
                }
            }
        }
        return mistake ? right : null;
    }

    @Test
    public void picksAreJudgedAndTheReportOpens() {
        View menu = tab(2);
        played.clear();
        tap(menu.findViewById(R.id.btn_practice));
        StudayChinesePracticeActivity screen = host.current(StudayChinesePracticeActivity.class);
        host.run(500);
        assertEquals(1, played.size());
        String missed = practise(screen, true);
        host.run(300);
        // Items two and three are reached by swiping and answered right. 2 of 3 gives 66% and not
        // 67%.
        for (int i = 1; i < 3; i++) {
            swipe(screen.findViewById(R.id.study_main_view), true);
            practise(screen, false);
            host.run(300);
        }
        // A swipe past the third item opens the report within 3000 ms.
        swipe(screen.findViewById(R.id.study_main_view), true);
        ChinaReportActivity report = host.runUntilShown(ChinaReportActivity.class, 3000);
        List<String> shown = AppHost.texts(report.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("66%"));
        assertEquals(1, UserBean.getListWrongChain().size());
        assertTrue(UserBean.getListWrongChain().get(0).getWord().startsWith(missed + "("));
        assertTrue(shown.toString(), shown.contains(UserBean.getListWrongChain().get(0).getWord()));
    }
}
