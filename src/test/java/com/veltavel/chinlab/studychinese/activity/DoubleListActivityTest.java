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

/** J32: the lesson grid shows the server's progress, opens an item and refreshes after study. */
public class DoubleListActivityTest extends HomeTabTest {

    /** The item at (row, column) of the grid: its icon (tone lessons) or its label. */
    private static View item(DoubleListActivity list, int row, int column) {
        RecyclerView rows = list.findViewById(R.id.rv);
        RecyclerView items = rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.rv_1);
        return items.getLayoutManager().findViewByPosition(column).findViewById(R.id.iv);
    }

    @Test
    public void itemOpensItsPageAndComesBackLearned() {
        tap(tab(1).findViewById(R.id.rl_1));
        DoubleListActivity list = host.current(DoubleListActivity.class);
        assertEquals(0.4f, item(list, 1, 2).getAlpha(), 0.01f);

        tap(item(list, 1, 2));
        StudyNewActivity study = host.current(StudyNewActivity.class);
        assertEquals(4 + 2, study.getIntent().getIntExtra("position", -1));
        host.run(1000);
        study.finish();
        host.run(500);
        assertEquals(1f, item(list, 1, 2).getAlpha(), 0.01f);
        assertEquals(0.4f, item(list, 1, 1).getAlpha(), 0.01f);

        tap(list, R.id.btn_learn);
        assertEquals(0, host.current(StudyNewActivity.class).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void expiredTokenIsRenewedBeforeTheGrid() {
        View menu = tab(1);
        PrefsHelper.getInstance(MyApplication.getInstance()).putString("authorization", "expired");
        tap(menu.findViewById(R.id.rl_5));
        DoubleListActivity list = host.current(DoubleListActivity.class);
        host.run(500);
        assertNotEquals("expired", token());
        assertEquals(Arrays.asList("a", "i", "u", "ü", "o", "e", "er", "ia", "ie", "ua", "uo", "ai", "ei", "ao", "ou",
                "iao", "iou", "uai", "uei"), AppHost.texts(list.findViewById(R.id.rv)));
    }
}
