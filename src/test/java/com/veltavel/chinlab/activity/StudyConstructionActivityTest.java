/*
 * Opens character construction from the third home tab through one entry of the construction list
 * and builds two characters by tapping their part circles. circle finds a visible circle whose
 * last child's text does or does not equal a part. build taps one wrong part first when asked,
 * then every entry of the parts string but the last. After a build the right mark shows; swiping
 * past the second character and confirming opens recognition lesson 14 and destroys this screen.
 */
package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;

import org.junit.Test;

/** The parts of a character tapped in order build it; at the end the next lesson. */
public class StudyConstructionActivityTest extends HomeTabTest {
    private static final int[] CIRCLES = {R.id.rl_constrution_up_left, R.id.rl_constrution_up_center1,
            R.id.rl_constrution_up_center2, R.id.rl_constrution_up_right};

    /** The circle showing the part, among those still on screen. */
    private static View circle(View page, String part, boolean same) {
        // Circles are scanned in this order and the first match is returned.
        for (int id : CIRCLES) {
            View circle = page.findViewById(id);
            String text = ((TextView) ((ViewGroup) circle).getChildAt(((ViewGroup) circle).getChildCount() - 1)).getText().toString();
            // Hidden circles are skipped, so a part already placed is not found again.
            if (circle.getVisibility() == View.VISIBLE && text.equals(part) == same) {
                return circle;
            }
        }
        throw new AssertionError("no circle " + (same ? "with " : "without ") + part);
    }

    private void build(StudyConstructionActivity screen, String parts, boolean mistake) {
        String[] split = parts.split("\\|");
        if (mistake) {
            tap(circle(screen.findViewById(R.id.study_container), split[0], false));
            // A wrong part must not bring up the left mark.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_constrution_left).getVisibility());
        }
        // The last entry is never tapped, so "囗|玉" taps only 囗.
        for (int i = 0; i < split.length - 1; i++) {
            tap(circle(screen.findViewById(R.id.study_container), split[i], true));
        }
    }

    @Test
    public void partsTappedInOrderBuildTheCharacters() {
        tap(tab(2).findViewById(R.id.btn_jiegou));
        tap(host.current(EntryConstructionActivity.class), R.id.iv_construction_list_bw7);
        StudyConstructionActivity screen = host.current(StudyConstructionActivity.class);
        assertEquals("国", ((TextView) screen.findViewById(R.id.tv_hao)).getText().toString());
        build(screen, "囗|玉", true);
        // Waits up to 3000 ms for the good banner after the first build.
        host.runUntil(() -> screen.findViewById(R.id.rl_good).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_constrution_right).getVisibility());
        // The first circle is hidden once the character is built.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_constrution_up_left).getVisibility());

        swipe(screen.findViewById(R.id.study_main_view), true);
        assertEquals("回", ((TextView) screen.findViewById(R.id.tv_hao)).getText().toString());
        build(screen, "囗|口", false);
        host.run(1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_constrution_right).getVisibility());
        swipe(screen.findViewById(R.id.study_main_view), true);
        confirm();
        assertEquals(14, host.current(StudayRecognitionActivity.class).getIntent().getIntExtra("lesson", -1));
        assertTrue(screen.isDestroyed());
    }
}
