package com.veltavel.chinlab.studychinese.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Process;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import server.Diamonds;

/** J49: when the app goes to the background the server deducts the stars of the idle days. */
public class StatisticsServiceTest extends AppTest {

    /** The user leaves the app for another one: home pauses and stops, the process is cached. */
    private void toBackground(boolean away) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppHost.app().getPackageName(), Process.myPid(), null);
        process.importance = away ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(AppHost.app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Activity home = host.current();
        for (ActivityController<? extends Activity> c : host.activities) {
            if (c.get() == home) {
                if (away) {
                    c.pause().stop();
                } else {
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
        assertEquals(12, learner.stars());
        toBackground(true);
        host.runUntil(() -> learner.stars() == 9, 60000);
        // then the heartbeat: a study row of no time
        host.runUntil(() -> Diamonds.studyRows(AppHost.server, learner.email) > 0, 10000);
        toBackground(false);
        TextView bar = home.findViewById(R.id.tv_diamond_num_top);
        host.runUntil(() -> bar.isShown() && bar.getText().toString().equals("x9"), 10000);
    }

    @Test
    public void aDayOfStudyProtectsTheStars() {
        Learner learner = new Learner(true, 12);
        Diamonds.idle(AppHost.server, learner.email, 3);
        api().createLearnTime(learner.user.getUser_id(), "[{\"module_id\":\"1\",\"time_difference\":\"900\",\"report_time\":\""
                + System.currentTimeMillis() / 1000 + "\"}]").blockingFirst();
        learner.home(host);
        host.run(1500);
        toBackground(true);
        host.runUntil(() -> Diamonds.studyRows(AppHost.server, learner.email) > 1, 60000);
        host.run(2000);
        assertEquals(12, learner.stars());
    }
}
