/*
 * Walks the stroke-order flow from the home tab's third tab through the rule characters, the
 * character cards and on to the structure lesson. The list screen stays underneath while the rules
 * screen and the card screen open over it. The trace helper replays a stroke with real touch
 * events, built from the canvas's private sample array. By the end the list and the last card
 * screen must both be destroyed, with the structure screen left on top.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyConstructionActivity;

import org.junit.Test;

import java.lang.reflect.Field;

/** Stroke order, from the rule characters to the character cards, on to the structure. */
public class ComplexWordActivityTest extends HomeTabTest {

    /** Traces the first stroke of the square with a finger, from (dx, dy) off its start. */
    private void trace(View square, float dx, float dy) throws Exception {
        // The canvas keeps its strokes in the private field "samples", read by reflection; row 0
        // is the first stroke, stored flat with a stride of 3, and only the first two values of
        // each triple are used as x and y.
        Field f = Class.forName("com.veltavel.chinlab.studychinese.view.StrokeCanvasView").getDeclaredField("samples");
        f.setAccessible(true);
        float[] line = ((float[][]) f.get(square))[0];
        long t = SystemClock.uptimeMillis();
        send(square, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, line[0] + dx, line[1] + dy, 0));
        // Index 0 went to ACTION_DOWN, so the moves start at the second triple. Event times t + k
        // keep rising, so with a length of 9 there are moves at k = 3 and 6 and the up comes at t
        // + 9.
        for (int k = 3; k < line.length; k += 3) {
            send(square, MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, line[k], line[k + 1], 0));
        }
        // The finger lifts on the last triple's x and y; only the down point is moved by (dx, dy).
        send(square, MotionEvent.obtain(t, t + line.length, MotionEvent.ACTION_UP, line[line.length - 3], line[line.length - 2], 0));
    }

    /**
     * Scrolling first makes sure the row is laid out, because findViewByPosition returns null for
     * a row that is off screen, and the chained call would then throw.
     */
    private View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.run(100);
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.rl_back);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ruleCharactersThenCardsThenStructure() throws Exception {
        tap(tab(2).findViewById(R.id.btn_bishun));
        StrokesListActivity list = host.current(StrokesListActivity.class);
        assertEquals(51, ((RecyclerView) list.findViewById(R.id.rv_complex)).getAdapter().getItemCount());
        tap(item(list.findViewById(R.id.rv_base), 0));

        BaseWordShowActivity rules = host.current(BaseWordShowActivity.class);
        host.run(500);
        ViewGroup overlay = rules.findViewById(R.id.rl_view);
        // The hand is taken to be the overlay's last child, added after the 500 ms run.
        View hand = overlay.getChildAt(overlay.getChildCount() - 1);
        tap(hand);
        assertEquals("the hand waits while the character is written again", View.GONE, hand.getVisibility());
        // Seven swipes, i = 1 to 7, reach 100%; the eighth one below runs past the end and asks
        // for confirmation.
        for (int i = 1; i < 8; i++) {
            swipe(rules.findViewById(R.id.study_main_view), true);
        }
        assertEquals("100%", text(rules, R.id.tv_process));
        swipe(rules.findViewById(R.id.study_main_view), true);
        confirm();

        ComplexWordActivity cards = host.current(ComplexWordActivity.class);
        // The count is taken before the 500 ms run, so any word sound played in that time is
        // counted after it.
        int sounds = played.size();
        host.run(500);
        assertEquals("yī", text(cards, R.id.iv_name));
        assertEquals("1%", text(cards, R.id.tv_process));
        assertTrue("the word is heard", played.size() >= sounds);
        tap(cards, R.id.btn_check);
        host.run(500);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rl_back).getVisibility());
        assertEquals("一", text(cards, R.id.tv_mean));
        tap(cards, R.id.btn_bak);
        host.run(500);
        assertEquals(View.GONE, cards.findViewById(R.id.rl_back).getVisibility());

        View square = cards.findViewById(R.id.bsv_view);
        // Starting 120 px below the stroke's start must leave it unwritten, which the 0 check
        // after it shows.
        trace(square, 0, 120);
        assertEquals("a trace away from the start writes nothing", 0f, BaseStrokesShowActivityTest.inked(square)[0], 0f);
        trace(square, 0, 0);
        // Drains the main looper so the tasks the canvas posted after the stroke run before the
        // ink and the star are checked.
        shadowIdle();
        assertEquals(1f, BaseStrokesShowActivityTest.inked(square)[0], 0f);
        assertEquals("the star plays", View.VISIBLE, cards.findViewById(R.id.rl_good).getVisibility());
        cards.finish();
        host.run(300);

        // Opens item 49 of the complex list, which returns after the card screen is finished and
        // the 300 ms run.
        tap(item(host.current(StrokesListActivity.class).findViewById(R.id.rv_complex), 49));
        ComplexWordActivity last = host.current(ComplexWordActivity.class);
        swipe(last.findViewById(R.id.study_main_view), true);
        assertEquals("100%", text(last, R.id.tv_process));
        swipe(last.findViewById(R.id.study_main_view), true);
        confirm();
        StudyConstructionActivity next = host.current(StudyConstructionActivity.class);
        assertEquals(13, next.getIntent().getIntExtra("lesson", -1));
        // The list, opened first, is destroyed as well once the structure screen opens.
        assertTrue(list.isDestroyed());
        assertTrue(last.isDestroyed());
    }

    /**
     * Runs the Robolectric main looper's tasks that are due now, without moving the clock forward.
     */
    private void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
