/*
 * Tests MainActivity, the intro page, with Audio's Recorder and Pool shadows installed. The page
 * must play its greeting through SoundPool and keep a voice take only when the record button is
 * held long enough. It must play that take back, and "start" must create an anonymous account,
 * warn when offline, or go straight to the menu for a user already saved. The static helpers menu,
 * rows, hold and image are also used by EntryActivityTest.
 */
package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.UserInfo;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The intro page plays its greeting, records and plays back, and creates the anonymous account. */
@Config(shadows = {Audio.Recorder.class, Audio.Pool.class})
public class MainActivityTest extends AppTest {

    // Resets the microphone to silence and drops SoundLoader's pool, so the pool is built under
    // Audio.Pool and Pool.last points to this test's pool.
    @Before
    public void sound() {
        Audio.install();
    }

    /**
     * The app opened from its launcher (which loads the bundled content into LearnRecordDao), then
     * the intro page by intent and "start": the trainer's menu.
     */
    public static EntryActivity menu(AppHost host) {
        host.launch();
        // The launcher ends on login or on home, depending on the stored session; either one means
        // the launch has finished.
        host.runUntil(() -> host.current() instanceof LoginActivity || host.current() instanceof HomeActivity, 60000);
        // A non-empty test result table shows that the bundled content has been loaded, which the
        // menu's lessons need.
        host.runUntil(() -> rows(LearnRecordDao.TEST_RESULT_TABLE) > 0, 20000);
        host.start(MainActivity.class).findViewById(R.id.start_use).performClick();
        return host.runUntilShown(EntryActivity.class, 10000);
    }

    // Counts every row of the table in LearnRecordDao; the cursor is closed after counting.
    public static int rows(String table) {
        Cursor cursor = LearnRecordDao.getInstance(AppHost.app()).query(table, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Holds the button down for this many ms of the wall clock, which the app's own timing reads. */
    public static void hold(View button, long millis, AppHost host) {
        // The app times the press by the wall clock, so the loop runs the app until the wall clock
        // has moved by millis. The time limit is 100 times the hold: a 700 ms hold may take up to
        // 70 s.
        long t = SystemClock.uptimeMillis();
        long wall = System.currentTimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.runUntil(() -> System.currentTimeMillis() - wall >= millis, 100 * millis);
        // The release keeps the press's down time t, so the app sees the two events as one
        // gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        host.run(100);
    }

    // Returns the resource id that the view's drawable was created from, as Robolectric's shadow
    // records it.
    public static int image(View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void greetsRecordsAndCreatesTheAnonymousAccount() throws Exception {
        MainActivity intro = host.start(MainActivity.class);
        host.run(200);
        // Playbacks are keyed by the asset's MD5 and length, so a non-empty list means that
        // hello.mp3 itself was played.
        assertFalse(Audio.Pool.last.getPathPlaybacks(Audio.assetKey("hello.mp3")).isEmpty());

        View playRecord = intro.findViewById(R.id.play_record);
        // From now on the microphone hears a 220 Hz tone of amplitude 8000, so the recorded take
        // is not silence.
        Audio.speak(8000);
        hold(intro.findViewById(R.id.record_voice), 200, host);
        assertEquals("a press under 500 ms keeps no take", View.INVISIBLE, playRecord.getVisibility());
        hold(intro.findViewById(R.id.record_voice), 700, host);
        assertEquals(View.VISIBLE, playRecord.getVisibility());
        playRecord.performClick();
        assertEquals(R.drawable.ic_playing, image(playRecord));
        // The icon returns to ic_play only when playback of the take has finished.
        host.runUntil(() -> image(playRecord) == R.drawable.ic_play, 60000);

        intro.findViewById(R.id.start_use).performClick();
        // A dialog must appear at once on "start", before the menu is shown.
        assertNotNull(AppHost.dialog());
        host.runUntilShown(EntryActivity.class, 10000);
        UserPrefs prefs = UserPrefs.getInstance(intro);
        UserInfo user = prefs.getUserInfo();
        assertTrue(prefs.isLogined());
        assertTrue(user.getAnonymity());
        assertTrue(user.getName(), user.getName().startsWith("guest5"));
        assertTrue(intro.isDestroyed());
    }

    @Test
    public void offlineOnlyWarns() {
        MainActivity intro = host.start(MainActivity.class);
        // Both Wi-Fi and mobile are reported as disconnected, so the app finds no network of
        // either kind.
        android.net.NetworkInfo none = ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED);
        shadowOf(intro.getSystemService(android.net.ConnectivityManager.class)).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, none);
        shadowOf(intro.getSystemService(android.net.ConnectivityManager.class)).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, none);
        intro.findViewById(R.id.start_use).performClick();
        host.run(1000);
        assertEquals(intro.getString(R.string.network_unavalible), ShadowToast.getTextOfLatestToast());
        assertEquals(intro, host.current());
    }

    @Test
    public void aRegisteredUserGoesStraightIn() {
        // A user saved with logined set to true must get no dialog and reach the menu within 1 s.
        // The name must stay "mei", so no anonymous account replaces it.
        UserInfo registered = new UserInfo();
        registered.setName("mei");
        UserPrefs prefs = UserPrefs.getInstance(AppHost.app());
        prefs.saveUserInfo(registered);
        prefs.setLogined(true);
        MainActivity intro = host.start(MainActivity.class);
        intro.findViewById(R.id.start_use).performClick();
        assertEquals(null, AppHost.dialog());
        host.runUntilShown(EntryActivity.class, 1000);
        assertEquals("mei", prefs.getUserInfo().getName());
    }
}
