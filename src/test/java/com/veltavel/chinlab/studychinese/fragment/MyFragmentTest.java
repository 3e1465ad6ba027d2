/*
 * Drives the mine tab end to end against the test server. A signed-in learner gets a nickname and
 * a paid subscription, and settings is opened from the tab and closed so that home returns. The
 * test then waits for the name and the formatted end date. Once the server marks the subscription
 * lapsed, switching tabs away and back must leave the subscription line empty.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.SettingActivity;
import com.veltavel.chinlab.studychinese.activity.Touch;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.Subscriptions;

/** The "mine" tab of home: the learner's name and the end of a running subscription. */
public class MyFragmentTest extends AppTest {

    /**
     * Reads the subscription line as plain text, so it can be compared with the formatted
     * dead_line string or checked for emptiness.
     */
    private static String line(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_subscription)).getText().toString();
    }

    @Test
    public void endDateShowsWhileTheSubscriptionRuns() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        api().updateNickname(token(), user.getUser_id(), "Ana").blockingFirst();
        // The server call leaves the locally stored user unchanged, so the nickname is also set on
        // the bean and stored.
        user.setUser_nickname("Ana");
        UserBean.putUserBean(user);
        Subscriptions.paid(AppHost.server, user.getUser_id());
        // Opening settings and finishing it brings home back to the front after the payment.
        Touch.fromMine(host, R.id.rl_setting, SettingActivity.class).finish();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 20000);
        assertEquals("Ana", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        // The expected end is thirty days from now: 30L * 24 * 3600 * 1000 = 2,592,000,000 ms,
        // computed as long so the product cannot overflow int, then formatted as yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        host.runUntil(() -> home.getString(R.string.dead_line, end).equals(line(home)), 20000);

        // It ends; coming back to the tab, the date is gone.
        Subscriptions.lapsed(AppHost.server, user.getUser_id());
        // Switches to the first tab and back to the fourth, with 300 ms between the clicks for the
        // first switch to settle.
        home.findViewById(R.id.first_layout).performClick();
        host.run(300);
        home.findViewById(R.id.fourth_layout).performClick();
        host.runUntil(() -> line(home).isEmpty(), 20000);
    }
}
