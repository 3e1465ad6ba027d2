package com.veltavel.chinlab;

import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.model.RegisterBean;

import server.Diamonds;
import server.Subscriptions;

/**
 * A signed-in learner whose placement set the levels (1, target 2), with the stars earned before
 * the test and, when asked, a subscription that test code set paid.
 */
public final class Learner {
    public final String email = AppTest.newEmail();
    public final RegisterBean.DataBean user;

    public Learner(boolean paid, int stars) {
        user = AppTest.signedIn(email, "secret1");
        AppTest.api().updateSpeedMeasurement(AppTest.token(), user.getUser_id(), "1", "1", "2").blockingFirst();
        if (paid) {
            Subscriptions.paid(AppHost.server, email);
        }
        Diamonds.give(AppHost.server, email, stars);
    }

    /** Starts the app from its launcher and waits for home. */
    public HomeActivity home(AppHost host) {
        host.launch();
        return host.runUntilShown(HomeActivity.class, 10000);
    }

    public int stars() {
        return Diamonds.of(AppHost.server, email);
    }
}
