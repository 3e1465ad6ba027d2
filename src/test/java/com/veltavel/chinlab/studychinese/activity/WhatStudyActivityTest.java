package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

/** The placement choice from the study tab and the quick placement test. */
public class WhatStudyActivityTest extends AppTest {

    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    private static String levels(RegisterBean.DataBean user) {
        return user.getUser_initlevel() + "/" + user.getUser_curlevel() + "/" + user.getUser_targetlevel();
    }

    private WhatStudyActivity fromHome() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        host.runUntil(() -> AppHost.dialog() != null, 20000);
        AppHost.dialog().findViewById(R.id.iv_close).performClick();
        home.findViewById(R.id.btn_test).performClick();
        return host.runUntilShown(WhatStudyActivity.class, 20000);
    }

    /** Waits for the next round's screen (a new one each round). */
    private CorpusStudy3Activity round(CorpusStudy3Activity last) {
        host.runUntil(() -> host.current() instanceof CorpusStudy3Activity && host.current() != last, 20000);
        return (CorpusStudy3Activity) host.current();
    }

    @Test
    public void startingFromZeroSavesLevelsZeroZeroOne() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        WhatStudyActivity screen = fromHome();
        screen.findViewById(R.id.tv_whatstudy_no).performClick();
        host.runUntil(screen::isDestroyed, 20000);
        assertEquals("0/0/1", levels(onServer(user)));
        assertEquals("0/0/1", levels(UserBean.getInfor()));
    }

    /** Starts the quick test from the study tab ("yes", then "I'm ready"). */
    private void startQuickTest() {
        WhatStudyActivity screen = fromHome();
        screen.findViewById(R.id.tv_whatstudy_yes).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
    }

    /** The question on the round's page on screen, or null before its page is there. */
    private static View question(CorpusStudy3Activity round) {
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.rl_fragment_model);
            }
        }
        return null;
    }

    /**
     * Goes through a round's three pages, tapping on each the given texts ("a|b": a, then b);
     * each page has its own countdown (test_time 60 s).
     */
    private CorpusStudy3Activity round(CorpusStudy3Activity last, String node, String... taps) {
        CorpusStudy3Activity round = round(last);
        assertEquals(node, round.getIntent().getStringExtra("node"));
        TextView time = round.findViewById(R.id.tv_test_time);
        for (int page = 0; page < 3; page++) {
            host.runUntil(() -> question(round) != null && time.getText().toString().matches("00:5\\d"), 20000);
            for (String text : page < taps.length && !taps[page].isEmpty() ? taps[page].split("\\|") : new String[0]) {
                Touch.tapText(question(round), text);
                host.run(100);
            }
            Touch.swipeLeft(host, round.findViewById(R.id.view_pager));
        }
        return round;
    }

    private void reportShows(RegisterBean.DataBean user, String level, String shown, String levels) {
        TestReportActivity report = host.runUntilShown(TestReportActivity.class, 20000);
        assertEquals(level, report.getIntent().getStringExtra("my_level"));
        assertEquals(shown, ((TextView) report.findViewById(R.id.tv_level)).getText().toString());
        host.runUntil(() -> levels.equals(levels(onServer(user))), 20000);
        assertEquals(Integer.valueOf(1), onServer(user).getQkt_count());
    }

    @Test
    public void quickTestPassedAtThreeAndFailedAtFourPlacesAtThree() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        startQuickTest();
        // Level 3: how they go (the bus, then changed to the subway), how he goes to work (by
        // bike); the word order left. Two of three pass: the next round is level 4, left blank.
        CorpusStudy3Activity first = round(null, "31", "公共汽车|地铁", "自行车");
        round(first, "41");
        reportShows(user, "3", AppHost.app().getString(R.string.which_level, "3"), "3/3/4");
    }

    @Test
    public void quickTestWithNoAnswersGoesDownRoundByRoundToLevelZero() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        startQuickTest();
        CorpusStudy3Activity round = null;
        for (String node : new String[]{"31", "21", "11"}) {
            round = round(round, node);
        }
        reportShows(user, "0", AppHost.app().getString(R.string.level_0), "0/0/1");
    }

    @Test
    public void theTestNeedsRoomAndTheMicrophone() {
        signedIn(newEmail(), "secret1");
        WhatStudyActivity screen = fromHome();
        // 20 MB free, under the 50 MB the test's downloads need: a warning and no test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 5120, 5120);
        screen.findViewById(R.id.tv_whatstudy_yes).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.run(500);
        assertEquals(screen.getString(R.string.available_memory_less),
                ((TextView) AppHost.dialog().findViewById(R.id.tv_desc)).getText().toString());
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        // Room enough, but the microphone refused: a tip, and still no test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        host.grantPermissions = false;
        screen.findViewById(R.id.tv_whatstudy_yes).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.run(500);
        assertTrue(AppHost.describe(screen).contains(screen.getString(R.string.define_permission)));
        assertEquals(screen, host.current());
    }
}
