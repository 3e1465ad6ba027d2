package com.veltavel.chinlab.scratch;

import android.view.KeyEvent;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;

import org.junit.Test;

public class ScratchTest extends AppTest {
    long t0 = System.nanoTime();
    void t(String s) { System.out.println((System.nanoTime() - t0) / 1000000 + " ms " + s + " cur=" + System.currentTimeMillis()); }
    @Test
    public void explore() {
        t("start");
        signedIn(newEmail(), "secret1");
        t("signed");
        host.launch();
        t("launched");
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        t("home");
        host.run(1000);
        t("run1000");
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        t("back");
        host.run(2500);
        t("run2500");
    }
}
