/*
 * Signs in, launches the app and checks the home shell: one tab fragment visible at a time, the
 * statistics service running while the shell lives, and back pressed twice to leave.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.fragment.ChineseCharacterFragment;
import com.veltavel.chinlab.studychinese.fragment.CorrectPronunciationFragment_1;
import com.veltavel.chinlab.studychinese.fragment.MyFragment;
import com.veltavel.chinlab.studychinese.fragment.StudyFragment;
import com.veltavel.chinlab.studychinese.service.StatisticsService;

import org.junit.Test;

/** The home shell after the start: four tabs, the statistics service, double back leaves. */
public class HomeActivityTest extends AppTest {

    private HomeActivity home() {
        signedIn(newEmail(), "secret1");
        host.launch();
        // Waits up to 10000 ms for home, then runs another 1000 ms so the first tab can settle.
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        host.run(1000);
        return home;
    }

    /**
     * Returns the single fragment that is added and not hidden, or null when none is, and fails if
     * two are visible.
     */
    private static Class<?> shownTab(HomeActivity home) {
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void back(HomeActivity home) {
        // Only the key-down event is sent.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchAndTheStatisticsRunWithTheShell() {
        HomeActivity home = home();
        assertEquals(StudyFragment.class, shownTab(home));
        assertTrue(host.services.containsKey(StatisticsService.class));
        // The fourth tab comes twice, so going back to a tab already made is covered too.
        int[] tabs = {R.id.second_layout, R.id.third_layout, R.id.fourth_layout, R.id.first_layout, R.id.fourth_layout};
        Class<?>[] shown = {CorrectPronunciationFragment_1.class, ChineseCharacterFragment.class, MyFragment.class,
                StudyFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            host.run(500);
            assertEquals(shown[i], shownTab(home));
        }
        // each tab is made once and kept
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomeActivity home = home();
        back(home);
        host.run(100);
        assertFalse("one press only arms the exit", home.isFinishing());
        // The second press follows within about 100 ms, well inside the two seconds.
        back(home);
        host.run(100);
        assertTrue(home.isDestroyed());
        // The statistics service is gone once home is destroyed.
        assertFalse(host.services.containsKey(StatisticsService.class));
    }
}
