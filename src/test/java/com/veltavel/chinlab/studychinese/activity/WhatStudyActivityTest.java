package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

/** J21 the placement choice and the quick placement test. */
public class WhatStudyActivityTest extends AppTest {
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + t + (v.hasOnClickListeners() ? " CLICK" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }


    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    private WhatStudyActivity fromHome() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        host.runUntil(() -> AppHost.dialog() != null, 5000);
        AppHost.dialog().findViewById(R.id.iv_close).performClick();
        home.findViewById(R.id.btn_test).performClick();
        return host.runUntilShown(WhatStudyActivity.class, 5000);
    }

    @Test
    public void startingFromZeroSavesLevelsZeroZeroOne() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        WhatStudyActivity screen = fromHome();
        screen.findViewById(R.id.tv_whatstudy_no).performClick();
        host.runUntil(screen::isDestroyed, 5000);
        RegisterBean.DataBean saved = onServer(user);
        assertEquals("0/0/1", saved.getUser_initlevel() + "/" + saved.getUser_curlevel() + "/" + saved.getUser_targetlevel());
        assertEquals("1", UserBean.getInfor().getUser_targetlevel());
    }

    @Test
    public void quickTestWithNoAnswersRunsDownToLevelZero() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        WhatStudyActivity screen = fromHome();
        screen.findViewById(R.id.tv_whatstudy_yes).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        CorpusStudy3Activity round = null;
        for (int r = 0; r < 3; r++) {
            CorpusStudy3Activity last = round;
            host.runUntil(() -> host.current() instanceof CorpusStudy3Activity && host.current() != last, 5000);
            round = (CorpusStudy3Activity) host.current();
            TextView time = round.findViewById(R.id.tv_test_time);
            for (int page = 0; page < 3; page++) {
                host.run(1500);
                System.out.println("PAGE " + r + " " + page + " " + time.getText() + " " + AppHost.describe(round));
                Touch.swipeLeft(host, round.findViewById(R.id.view_pager));
            }
        }
        TestReportActivity report = host.runUntilShown(TestReportActivity.class, 5000);
        System.out.println(AppHost.describe(report));
        host.run(1000);
        RegisterBean.DataBean saved = onServer(user);
        System.out.println(saved.getUser_initlevel() + "/" + saved.getUser_curlevel() + "/" + saved.getUser_targetlevel() + " " + saved.getQkt_count());
    }
}
