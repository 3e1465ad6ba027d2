/*
 * Walks the seven tiles of home tab 2 in order. For each tile it taps, checks the activity class
 * that opens and its "type" extra, then finishes that activity before the next tap. tiles, screens
 * and types are parallel arrays, so index i of each belongs together.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.EntryConstructionActivity;
import com.veltavel.chinlab.activity.MoreActivity;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivity;
import com.veltavel.chinlab.activity.StudayRecognitionActivity;
import com.veltavel.chinlab.studychinese.activity.ChinaReportActivity;
import com.veltavel.chinlab.studychinese.activity.StrokesListActivity;

import org.junit.Test;

/** Each tile of the characters menu opens its screen. */
public class ChineseCharacterFragmentTest extends HomeTabTest {

    @Test
    public void tilesOpenTheirScreens() {
        View menu = tab(2);
        int[] tiles = {R.id.btn_bihua, R.id.btn_bishun, R.id.btn_jiegou, R.id.btn_read, R.id.btn_practice, R.id.entry_test_result,
                R.id.entry_about};
        Class<?>[] screens = {StrokesListActivity.class, StrokesListActivity.class, EntryConstructionActivity.class,
                StudayRecognitionActivity.class, StudayChinesePracticeActivity.class, ChinaReportActivity.class, MoreActivity.class};
        // -1 is also the getIntExtra default, so the last two tiles may send no "type" at all. The
        // two strokes tiles differ only by type, 1 or 2.
        int[] types = {1, 2, 13, 14, 15, -1, -1};
        for (int i = 0; i < tiles.length; i++) {
            tap(menu.findViewById(tiles[i]));
            Activity shown = host.current();
            assertSame(screens[i], shown.getClass());
            assertEquals(types[i], shown.getIntent().getIntExtra("type", -1));
            // Finishing and running 100 ms brings the menu back to the front, so host.current() in
            // the next round is the newly opened screen.
            shown.finish();
            host.run(100);
        }
    }
}
