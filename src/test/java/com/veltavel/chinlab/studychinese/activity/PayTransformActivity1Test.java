/*
 * Runs the VIP purchase page with ApiUrls.enabledFlag set to false, and restores it to true after
 * each test. Reached from the study tab's VIP panel, the page keeps its pay button disabled until
 * the terms row is tapped. Paying opens the subscription screen, which records a started order.
 * With the order only started, returning leaves the page open and user_beta at "0". After
 * Subscriptions.paid, paying again ends on home with the VIP panel hidden and sub_success shown.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;

import org.junit.After;
import org.junit.Test;

import server.Subscriptions;

/** The VIP purchase page from the study tab's VIP panel. */
public class PayTransformActivity1Test extends AppTest {

    @After
    public void cardBuild() {
        // Set back to true so later tests run the card build, as the method's name says.
        ApiUrls.enabledFlag = true;
    }

    /** The WeChat build: pay starts the subscription page's purchase; only a paid subscription ends the page with 1122. */
    @Test
    public void payingWaitsForTheTermsAndOnlyAPaidSubscriptionSucceeds() {
        ApiUrls.enabledFlag = false;
        Learner learner = new Learner(false, 0);
        HomeActivity home = learner.home(host);
        View vip = home.findViewById(R.id.ll_vip);
        // The panel appears only after the study tab has loaded; its pay button is tapped after
        // that.
        host.runUntil(vip::isShown, 10000);
        home.findViewById(R.id.tv_pay).performClick();
        PayTransformActivity1 page = host.runUntilShown(PayTransformActivity1.class, 5000);
        // The price showing "9.99" means the page has loaded its data.
        host.runUntil(() -> page.tv_price.getText().toString().equals("9.99"), 5000);
        // not agreed yet: the pay button takes no tap
        assertFalse(page.tv_Pay.isEnabled());

        // Tapping the terms text ticks the radio button and enables paying.
        page.tv_fuwu.performClick();
        assertTrue(page.rb_fuwu.isChecked());
        assertTrue(page.tv_Pay.isEnabled());
        page.tv_Pay.performClick();
        MySubscriptionActivity sub = host.runUntilShown(MySubscriptionActivity.class, 5000);
        host.runUntil(() -> !Subscriptions.orders(AppHost.server, learner.email).isEmpty(), 5000);
        // The started purchase is stored with subsribe_status 1.
        assertEquals(1, Subscriptions.orders(AppHost.server, learner.email).get(0).get("subsribe_status"));
        sub.finish();
        host.runUntilShown(PayTransformActivity1.class, 2000);
        // One second gives the page time to react to the returned result; it must still be open.
        host.run(1000);
        assertFalse(page.isFinishing());
        assertEquals("0", api().getUserMessage(learner.user.getUser_id(), token()).blockingFirst().getData().getUser_beta());

        // the payment service's word, which only test code gives
        Subscriptions.paid(AppHost.server, learner.email);
        page.tv_Pay.performClick();
        // With the subscription now paid, finishing the subscription screen leads back to home.
        host.runUntilShown(MySubscriptionActivity.class, 5000).finish();
        host.runUntilShown(HomeActivity.class, 5000);
        host.runUntil(() -> !vip.isShown(), 10000);
        assertTrue(AppHost.describe(home).contains(home.getString(R.string.sub_success)));
    }
}
