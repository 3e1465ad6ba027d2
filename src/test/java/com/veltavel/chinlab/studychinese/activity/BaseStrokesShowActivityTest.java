/*
 * Walks the strokes lessons from the home tab. It covers the stroke list with its basic and
 * compound grids, and a basic stroke written and replayed. It also covers a compound stroke that
 * inks only when touched at its start, and the study time recorded afterwards. inked reads how
 * much of a stroke is drawn by pulling a private array out of the writing view through reflection,
 * so the assertions check drawing state instead of pixels.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.view.ComplexStrokesHandView;

import org.junit.Test;

import java.lang.reflect.Field;

/** Basic strokes written and replayed, compound strokes drawn from their start, time logged. */
public class BaseStrokesShowActivityTest extends HomeTabTest {

    /** How much of each stroke of a writing square is inked, 0 to 1. */
    static float[] inked(View square) throws Exception {
        // The class is looked up by name and its field is made accessible, so renaming either
        // makes the lookup throw for every caller.
        Field f = Class.forName("com.veltavel.chinlab.studychinese.view.StrokeCanvasView").getDeclaredField("inked");
        f.setAccessible(true);
        return (float[]) f.get(square);
    }

    private static String progress(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_process)).getText().toString();
    }

    @Test
    public void strokesAreShownReplayedAndDrawnFromTheirStart() throws Exception {
        tap(tab(2).findViewById(R.id.btn_bihua));
        StrokesListActivity list = host.current(StrokesListActivity.class);
        RecyclerView basics = list.findViewById(R.id.rv_base);
        // The list holds six basic and twenty compound strokes.
        assertEquals(6, basics.getAdapter().getItemCount());
        RecyclerView compounds = list.findViewById(R.id.rv_complex);
        assertEquals(20, compounds.getAdapter().getItemCount());
        tap(compounds.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_stroke));
        ComplexStrokesActivity fifth = host.current(ComplexStrokesActivity.class);
        host.run(500);
        // Progress is position over count, so index 4 of 20 gives 5/20 = 25%.
        assertEquals("the fifth of twenty", "25%", progress(fifth));
        fifth.finish();
        host.run(300);
        tap(basics.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_stroke));

        BaseStrokesShowActivity basic = host.current(BaseStrokesShowActivity.class);
        // 3000 ms lets the first stroke finish writing, so its first entry reaches 1.
        host.run(3000);
        View square = basic.findViewById(R.id.bsv_view);
        assertEquals(1f, inked(square)[0], 0f);
        ViewGroup overlay = basic.findViewById(R.id.rl_view);
        // The hand is the overlay's last child, and tapping it replays the stroke.
        View hand = overlay.getChildAt(overlay.getChildCount() - 1);
        assertTrue(hand instanceof ImageView);
        tap(hand);
        assertEquals("the hand waits while the stroke is written again", View.GONE, hand.getVisibility());
        host.run(2500);
        assertEquals(1f, inked(square)[0], 0f);
        assertEquals(View.VISIBLE, hand.getVisibility());

        // Five swipes from the first of six reach 6/6 = 100%. One more swipe ends the set, and
        // confirming moves on to the compound strokes.
        for (int i = 1; i < 6; i++) {
            swipe(basic.findViewById(R.id.study_main_view), true);
        }
        assertEquals("100%", progress(basic));
        swipe(basic.findViewById(R.id.study_main_view), true);
        confirm();
        ComplexStrokesActivity complex = host.current(ComplexStrokesActivity.class);
        ComplexStrokesHandView stroke = complex.findViewById(R.id.bsv_view);
        assertEquals(0f, inked(stroke)[0], 0f);

        View frame = complex.findViewById(R.id.rl_view);
        // A touch near the bottom-right corner, away from the start point, must leave the stroke
        // uninked and the star hidden.
        touch(frame, frame.getWidth() - 10, frame.getHeight() - 10);
        host.run(1000);
        assertEquals("a tap away from the start writes nothing", 0f, inked(stroke)[0], 0f);
        assertEquals(View.GONE, complex.findViewById(R.id.rl_good).getVisibility());
        // getFirstPosition gives the stroke's start, and it is used as a frame coordinate for the
        // touch.
        Point start = stroke.getFirstPosition();
        touch(frame, start.x, start.y);
        assertEquals("the star plays", View.VISIBLE, complex.findViewById(R.id.rl_good).getVisibility());
        assertEquals(1f, inked(stroke)[0], 0f);

        swipe(complex.findViewById(R.id.study_main_view), true);
        // The second of twenty compound strokes gives 2/20 = 10%.
        assertEquals("10%", progress(complex));
        complex.finish();
        host.run(300);
        // Counts the signed-in user's records with module id "3". The stroke screens visited here
        // are expected to have logged at least three.
        int module3 = 0;
        for (StatisticsFatherBean b : RecordStore.getInstance().listStatistics(UserBean.getInfor().getUser_id())) {
            module3 += "3".equals(b.getStatistics().getModule_id()) ? 1 : 0;
        }
        assertTrue(module3 >= 3);
    }
}
