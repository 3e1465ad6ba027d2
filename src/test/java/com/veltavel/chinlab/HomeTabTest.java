package com.veltavel.chinlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests of the pronunciation (tab 1) and characters (tab 2) jobs: a signed-in learner
 * starts the app, the bundled content is loaded as on a first start, and the learner opens a home
 * tab. The device's sound is {@link Audio}'s, except that the media player plays every sound for
 * 800 ms and keeps what it was given.
 */
public abstract class HomeTabTest extends AppTest {
    protected final List<DataSource> played = new ArrayList<>();

    @Before
    public void sounds() {
        Audio.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(800, 0);
        });
    }

    /** From the launcher to home tab 1 (pronunciation) or 2 (characters); the tab's page. */
    protected View tab(int index) {
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        host.runUntil(() -> count(LearnRecordDao.TEST_RESULT_TABLE, null) > 0 && AppHost.dialog() != null, 10000);
        AppHost.dialog().dismiss();
        home.findViewById(index == 1 ? R.id.second_layout : R.id.third_layout).performClick();
        host.run(300);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab page");
    }

    /** Rows of the app's content database matching the selection (e.g. "type=14"). */
    protected static int count(String table, String selection) {
        Cursor c = LearnRecordDao.getInstance(AppHost.app()).query(table, selection, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** Taps the view and lets the app run a little. */
    protected void tap(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + view);
        }
        host.run(300);
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Confirms the dialog on screen (the app's CustomDialog). */
    protected void confirm() {
        Dialog d = AppHost.dialog();
        if (d == null) {
            throw new AssertionError("no dialog on " + AppHost.describe(host.current()));
        }
        tap(d.findViewById(R.id.back_confirm_btn));
    }

    /** A quick horizontal swipe across the view: towards the left shows the next item. */
    protected void swipe(View view, boolean toNext) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() - 5;
        float from = toNext ? 600 : 100;
        float step = toNext ? -125 : 125;
        send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 4; i++) {
            send(view, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        send(view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, from + 4 * step, y, 0));
        host.run(300);
    }

    /** A tap at a point of the view (its own coordinates), delivered through the window; nothing else runs. */
    protected void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        send(window, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        send(window, MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
