/*
 * Opens the lesson grid from the second home tab and checks that each item's alpha follows the
 * server's progress. An item at 0.4 opens a study page, which turns it to 1 and dims its neighbour
 * once the page finishes. The learn button always opens position 0. A second test checks that an
 * expired stored token is renewed before the tone labels are shown.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

import java.util.Arrays;

/** The lesson grid shows the server's progress, opens an item and refreshes after study. */
public class DoubleListActivityTest extends HomeTabTest {

    /** The item at (row, column) of the grid: its icon (tone lessons) or its label; null before it is laid out. */
    private static View item(DoubleListActivity list, int row, int column) {
        // Each row of the outer list holds its own inner list rv_1. A null at any level (row,
        // inner list or item) is passed on, so callers can poll until layout has happened.
        RecyclerView rows = list.findViewById(R.id.rv);
        View rowView = rows.getLayoutManager().findViewByPosition(row);
        RecyclerView items = rowView == null ? null : rowView.findViewById(R.id.rv_1);
        View itemView = items == null ? null : items.getLayoutManager().findViewByPosition(column);
        return itemView == null ? null : itemView.findViewById(R.id.iv);
    }

    /** Runs until the item is laid out with the given alpha. */
    private void waitForAlpha(DoubleListActivity list, int row, int column, float alpha) {
        // Alpha is a float, so it is compared within 0.01 rather than for equality; the item is
        // polled for up to 5000 ms.
        host.runUntil(() -> item(list, row, column) != null
                && Math.abs(item(list, row, column).getAlpha() - alpha) < 0.01f, 5000);
    }

    @Test
    public void itemOpensItsPageAndComesBackLearned() {
        tap(tab(1).findViewById(R.id.rl_1));
        DoubleListActivity list = host.current(DoubleListActivity.class);
        waitForAlpha(list, 1, 2, 0.4f);

        tap(item(list, 1, 2));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        // Row 1, column 2 opens position 4 + 2, that is 6.
        assertEquals(4 + 2, study.getIntent().getIntExtra("position", -1));
        host.run(1000);
        study.finish();
        waitForAlpha(list, 1, 2, 1f);
        // Finishing the study page makes the grid refresh: the opened item goes to full alpha and
        // column 1 of the same row drops to 0.4.
        waitForAlpha(list, 1, 1, 0.4f);

        tap(list, R.id.btn_learn);
        assertEquals(0, host.current(StudyNewActivity.class).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void expiredTokenIsRenewedBeforeTheGrid() {
        View menu = tab(1);
        // The token is spoiled after the menu tab is fetched and before the grid is opened, so the
        // grid's first request carries it.
        PrefsHelper.getInstance(MyApplication.getInstance()).putString("authorization", "expired");
        tap(menu.findViewById(R.id.rl_5));
        DoubleListActivity list = host.current(DoubleListActivity.class);
        // Waits until the grid shows labels, then checks that the stored token is no longer
        // "expired".
        host.runUntil(() -> !AppHost.texts(list.findViewById(R.id.rv)).isEmpty(), 5000);
        assertNotEquals("expired", token());
        assertEquals(Arrays.asList("a", "i", "u", "ü", "o", "e", "er", "ia", "ie", "ua", "uo", "ai", "ei", "ao", "ou",
                "iao", "iou", "uai", "uei"), AppHost.texts(list.findViewById(R.id.rv)));
    }
}
