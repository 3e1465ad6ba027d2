/*
 * Tests the background statistics service against the test server. When home starts, study-time
 * rows queued in RecordStore are summed per module and posted, and queued recordings go up only on
 * Wi-Fi. A post the server refuses leaves the rows marked, and the play buttons report their use.
 * Leaving the app makes the server deduct stars for idle days unless a day of study was logged.
 * toBackground fakes process importance through the ActivityManager shadow and drives the top
 * activity's lifecycle. network() swaps the active network without sending any broadcast.
 */
package com.veltavel.chinlab.studychinese.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.guide.GuideTest;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.Diamonds;
import server.Logs;

/**
 * The statistics service that home starts: the study time the screens left in RecordStore is
 * summed per module and posted, the queued recordings go up on Wi-Fi only; when the app goes
 * to the background the server deducts the stars of the idle days.
 */
public class StatisticsServiceTest extends AppTest {

    /** The user leaves the app for another one: home pauses and stops, the process is cached. */
    private void toBackground(boolean away) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppHost.app().getPackageName(), Process.myPid(), null);
        // The process list is replaced by this single entry, whose importance marks the app as
        // cached or in front.
        process.importance = away ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(AppHost.app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Activity home = host.current();
        // Only the controller of the activity on top moves through its lifecycle; the others on
        // the stack stay as they are.
        for (ActivityController<? extends Activity> c : host.activities) {
            if (c.get() == home) {
                if (away) {
                    c.pause().stop();
                } else {
                    // Coming back runs restart, start, resume, the order that follows onStop.
                    c.restart().start().resume();
                }
            }
        }
    }

    @Test
    public void idleDaysCostStarsOnceTheAppIsLeft() {
        Learner learner = new Learner(true, 12);
        Diamonds.idle(AppHost.server, learner.email, 3);
        HomeActivity home = learner.home(host);
        host.run(1500);
        // While home is in front nothing is deducted, so the count stays at 12.
        assertEquals(12, learner.stars());
        toBackground(true);
        // The three idle days set above take 12 down to 9 once the app is cached.
        host.runUntil(() -> learner.stars() == 9, 60000);
        // then the heartbeat: a study row of no time
        host.runUntil(() -> Diamonds.studyRows(AppHost.server, learner.email) > 0, 10000);
        toBackground(false);
        TextView bar = home.findViewById(R.id.tv_diamond_num_top);
        // Back in front, the top bar must show the new count, x9, once visible.
        host.runUntil(() -> bar.isShown() && bar.getText().toString().equals("x9"), 10000);
    }

    @Test
    public void aDayOfStudyProtectsTheStars() {
        Learner learner = new Learner(true, 12);
        Diamonds.idle(AppHost.server, learner.email, 3);
        // 900 seconds of module 1, stamped now in Unix seconds, log a day of study before the app
        // starts.
        api().createLearnTime(learner.user.getUser_id(), "[{\"module_id\":\"1\",\"time_difference\":\"900\",\"report_time\":\""
                + System.currentTimeMillis() / 1000 + "\"}]").blockingFirst();
        learner.home(host);
        host.run(1500);
        toBackground(true);
        // More than one study row means the one logged above plus the service's own heartbeat, so
        // the server has had its chance to deduct.
        host.runUntil(() -> Diamonds.studyRows(AppHost.server, learner.email) > 1, 60000);
        // Two more seconds let a late deduction show; none may happen.
        host.run(2000);
        assertEquals(12, learner.stars());
    }

    /** A row as the screens insert it in onPause. */
    public static StatisticsFatherBean studied(String user, String module, String seconds, String localTime) {
        StatisticsBean time = new StatisticsBean();
        time.setModule_id(module);
        time.setTime_difference(seconds);
        time.setReport_time("");
        StatisticsFatherBean row = new StatisticsFatherBean();
        row.setUser_id(user);
        row.setStatistics(time);
        row.setIs_local(1);
        row.setUp_state(0);
        row.setLocal_time(localTime);
        return row;
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Only positive values are kept, so zero-second rows such as the heartbeat drop out of the
     * comparison.
     */
    private static List<Long> posted(String user) {
        List<Long> out = new ArrayList<>();
        for (long seconds : Logs.learnSeconds(AppHost.server, user)) {
            if (seconds > 0) {
                out.add(seconds);
            }
        }
        return out;
    }

    private HomeActivity home() {
        host.launch();
        return host.runUntilShown(HomeActivity.class, 30000);
    }

    @Test
    public void studyTimeGoesUpAtTheStartAndRecordingsOnWifi() throws IOException {
        String me = signedIn(newEmail(), "secret1").getUser_id();
        RecordStore store = RecordStore.getInstance();
        // Four rows for this user: module 1 twice (30 s and 0 s), module 2 at 45 s and module 10
        // at 20 s; the fifth row belongs to another user and must stay queued.
        store.insertStatistics(studied(me, "1", "30", "1"));
        store.insertStatistics(studied(me, "1", "0", "2"));
        store.insertStatistics(studied(me, "2", "45", "3"));
        store.insertStatistics(studied(me, "10", "20", "4"));
        store.insertStatistics(studied("someone else", "3", "99", "5"));
        File recording = new File(AppConstants.zyDir, "ZY_" + me + ".wav");
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        // Two queued recordings, one backed by a real file and one whose file does not exist; on
        // Wi-Fi both must leave the queue.
        store.insertRecord(new UpRecordBean(me, recording.getName(), recording.getPath()));
        store.insertRecord(new UpRecordBean(me, "ZY_lost.wav", AppConstants.zyDir + "ZY_lost.wav"));

        network(ConnectivityManager.TYPE_MOBILE);
        HomeActivity home = home();
        // An empty queue for this user means the post went through.
        host.runUntil(() -> store.listStatistics(me).isEmpty(), 60000);
        // module 1: 30 s, and a row of 0 s counts as 1 s
        assertEquals(Arrays.asList(31L, 45L, 20L), posted(me));
        assertEquals(1, store.listStatistics("someone else").size());
        // on mobile data the recordings wait
        assertEquals(2, store.listUpRecords(me).size());

        // the next start is on Wi-Fi
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After the second back press the service must have stopped, so the next launch starts it
        // again.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.run(100);
        assertFalse(host.services.containsKey(StatisticsService.class));
        network(ConnectivityManager.TYPE_WIFI);
        home();
        host.runUntil(() -> store.listUpRecords(me).isEmpty() && !recording.exists(), 60000);
        // State 0 for a download token on the file name shows the upload reached the server; the
        // local file is gone once sent.
        assertEquals("0", api().getDownloadToken(recording.getName(), "2").blockingFirst().getState());
    }

    @Test
    public void thePlayButtonsReportTheirUse() {
        String me = signedIn(newEmail(), "secret1").getUser_id();
        HomeActivity home = home();
        GuideTest.readWord(host, home, 0).findViewById(R.id.play_control_standard).performClick();
        host.runUntil(() -> !Logs.statistics(AppHost.server, me).isEmpty(), 5000);
        // The first read word's play button is logged with listen_rec 7.
        assertEquals("7", Logs.statistics(AppHost.server, me).get(0).get("listen_rec"));
    }

    /** The server refuses the post (it doesn't know the stored user): the rows stay, marked. */
    @Test
    public void aRefusedPostKeepsTheRowsMarkedAsFailed() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // A user id the server does not know is stored locally, which makes the post fail.
        user.setUser_id("1");
        UserBean.putUserBean(user);
        RecordStore store = RecordStore.getInstance();
        store.insertStatistics(studied("1", "2", "12", "7"));
        // what home does when it opens
        AppHost.app().startService(new Intent(AppHost.app(), StatisticsService.class));
        // up_state 2 marks the failed upload; is_local also becomes 2, the time is kept, and a
        // report time in Unix seconds is set.
        host.runUntil(() -> store.listStatistics("1").get(0).isUp_state() == 2, 60000);
        StatisticsFatherBean row = store.listStatistics("1").get(0);
        assertEquals(2, row.isIs_local());
        assertEquals("12", row.getStatistics().getTime_difference());
        assertTrue(Long.parseLong(row.getStatistics().getReport_time()) > 1500000000L);
    }
}
