/*
 * Reaches the subscription screen through the home screen's "mine" tab and changes the server's
 * subscription records with the Subscriptions helpers between visits. After each change, again()
 * leaves and reopens the screen so it shows the new state. The tests cover the button and labels
 * for each state, the purchase record list, and two-step cancelling. They also cover a cancel
 * after another sign-in, and the card dialog with its token request. The before and after methods
 * point HTTPS at a closed loopback port for each test, so no request reaches the card service, and
 * then remove that setting.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;
import com.stripe.android.view.CardNumberEditText;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import server.Subscriptions;

/** The subscription from the "mine" tab: its state and record, a card, cancelling. */
public class MySubscriptionActivityTest extends AppTest {
    /**
     * The account each test creates; its email keys the server-side records the assertions read.
     */
    private Learner learner;

    /** No test reaches Stripe: HTTPS goes to a closed local port, so the token request fails here. */
    @Before
    public void offline() throws Exception {
        // Port 0 makes the system pick a free port; the socket closes at the end of the try, so
        // nothing listens there and proxied HTTPS connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
    }

    @After
    public void online() {
        // Both properties are cleared so later tests in the same JVM connect directly again.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Home → the "mine" tab → subscription, once its state has arrived. */
    public static MySubscriptionActivity subscription(AppHost host, Learner learner) {
        HomeActivity home = learner.home(host);
        home.findViewById(R.id.fourth_layout).performClick();
        // 500 ms lets the tab switch finish before its subscription row is tapped.
        host.run(500);
        home.findViewById(R.id.rl_subscription).performClick();
        return reopened(host);
    }

    private static MySubscriptionActivity reopened(AppHost host) {
        MySubscriptionActivity sub = host.runUntilShown(MySubscriptionActivity.class, 5000);
        // tv_desc stays empty until the state has arrived, so waiting on it means every field the
        // tests read is filled.
        host.runUntil(() -> sub.tv_desc.length() > 0, 5000);
        return sub;
    }

    /** Back to the "mine" tab and in again. */
    private MySubscriptionActivity again(MySubscriptionActivity sub) {
        // Back lands on HomeActivity, still on the "mine" tab, so its subscription row can be
        // tapped directly.
        sub.ivBack.performClick();
        host.runUntilShown(HomeActivity.class, 2000).findViewById(R.id.rl_subscription).performClick();
        return reopened(host);
    }

    private static String text(TextView view) {
        // A hidden label reads as "", which lets assertions check that it is absent by comparing
        // with "".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void eachStateShowsItsButton() {
        learner = new Learner(false, 0);
        MySubscriptionActivity sub = subscription(host, learner);
        assertEquals(sub.getString(R.string.btn_sub), sub.btn.getText().toString());
        assertEquals("", text(sub.tvStateDesc));

        // After a paid record, the reopened screen shows the price, pay_show and a deadline, and
        // the button still offers to subscribe.
        Subscriptions.paid(AppHost.server, learner.email, 1);
        sub = again(sub);
        assertEquals("9.99", sub.tvPrice.getText().toString());
        assertEquals(sub.getString(R.string.pay_show), sub.tv_desc.getText().toString());
        // dead_line is a format string; the part before its first "%" is fixed text, so "Until %s"
        // would give the prefix "Until ".
        assertTrue(sub.tvDate.getText().toString().startsWith(sub.getString(R.string.dead_line).split("%")[0]));
        assertEquals(sub.getString(R.string.btn_sub), sub.btn.getText().toString());

        // Once the record has lapsed, the state line shows sub_end.
        Subscriptions.lapsed(AppHost.server, learner.email);
        sub = again(sub);
        assertEquals(sub.getString(R.string.sub_end), text(sub.tvStateDesc));
        assertEquals(sub.getString(R.string.btn_sub), sub.btn.getText().toString());
    }

    @Test
    public void theRecordListsEveryPurchase() {
        learner = new Learner(false, 0);
        // Two paid records around a lapse; the list below must hold only the two purchases.
        Subscriptions.paid(AppHost.server, learner.email, 1);
        Subscriptions.lapsed(AppHost.server, learner.email);
        Subscriptions.paid(AppHost.server, learner.email, 2);
        subscription(host, learner).ivRecord.performClick();
        BuyRecordActivity record = host.runUntilShown(BuyRecordActivity.class, 5000);
        host.runUntil(() -> record.recyclerview.getAdapter() != null, 5000);
        RecyclerView list = record.recyclerview;
        // Measuring and laying out the list makes it build its row views; without this, getChildAt
        // would return null. The 4000-pixel height leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("Stripe", "￥ 9.99")));
        assertTrue(AppHost.texts(list.getChildAt(1)).containsAll(java.util.Arrays.asList("WeChat", "￥ 9.99")));
        // Neither was a free trial.
        assertFalse(AppHost.texts(list).contains(record.getString(R.string.trial_list_item_title)));
        // With rows present, the no-data placeholder stays gone.
        assertEquals(View.GONE, record.rlNoData.getVisibility());
    }

    @Test
    public void cancellingStopsTheRenewal() {
        learner = new Learner(false, 0);
        // This form of paid returns the subscription id, which must still be on the order after
        // cancelling.
        String subId = Subscriptions.paid(AppHost.server, learner.email);
        MySubscriptionActivity sub = subscription(host, learner);
        assertEquals(sub.getString(R.string.cancel_sub), sub.btn.getText().toString());
        sub.btn.performClick();
        // The first tap is dismissed with cancel_btn, so the stored status must stay 9.
        AppHost.dialog().findViewById(R.id.cancel_btn).performClick();
        host.run(500);
        assertEquals(9, Subscriptions.orders(AppHost.server, learner.email).get(0).get("subsribe_status"));

        sub.btn.performClick();
        // Confirming instead changes the status to 4, keeps the same sub_id, shows sub_cancel and
        // the cancel_success snackbar.
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.runUntil(() -> text(sub.tvStateDesc).equals(sub.getString(R.string.sub_cancel)), 5000);
        assertEquals(sub.getString(R.string.cancel_success), SnackbarManager.getCurrentSnackbar().getText().toString());
        assertEquals(subId, Subscriptions.orders(AppHost.server, learner.email).get(0).get("sub_id"));
        assertEquals(4, Subscriptions.orders(AppHost.server, learner.email).get(0).get("subsribe_status"));
        // Reopened, the state still reads sub_cancel and the button offers to subscribe again.
        MySubscriptionActivity later = again(sub);
        assertEquals(later.getString(R.string.sub_cancel), text(later.tvStateDesc));
        assertEquals(later.getString(R.string.btn_sub), later.btn.getText().toString());
    }

    @Test
    public void aCancelAfterSigningInElsewhereEndsTheSessionInstead() {
        learner = new Learner(false, 0);
        Subscriptions.paid(AppHost.server, learner.email);
        MySubscriptionActivity sub = subscription(host, learner);
        // Signing in the same account through the API, outside the app, is the second session the
        // test's name refers to.
        api().loginByPassword(learner.email, PasswordEncoder.encode("secret1")).blockingFirst();
        sub.btn.performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.runUntilShown(LoginActivity.class, 5000);
        // The order keeps status 9: the confirmed cancel ended the session and changed nothing.
        assertEquals(9, Subscriptions.orders(AppHost.server, learner.email).get(0).get("subsribe_status"));
    }

    /** Types into the card widget's number, expiry and CVC fields, key by key as a user does. */
    static void type(View card, String number, String expiry, String cvc) {
        // Widget ids come from the Stripe library's resources, not the app's.
        int[] fields = {com.stripe.android.R.id.et_card_number, com.stripe.android.R.id.et_expiry_date, com.stripe.android.R.id.et_cvc_number};
        String[] texts = {number, expiry, cvc};
        for (int i = 0; i < 3; i++) {
            // Appending one character at a time lets the widget's listeners react to each key, as
            // they do for typing.
            for (char c : texts[i].toCharArray()) {
                ((EditText) card.findViewById(fields[i])).getText().append(c);
            }
        }
    }

    @Test
    public void aCardGoesToStripeOnlyWhenCompleteAndNothingIsPaid() {
        learner = new Learner(false, 0);
        MySubscriptionActivity sub = subscription(host, learner);
        sub.btn.performClick();
        View card = AppHost.dialog().findViewById(R.id.card);
        View confirm = AppHost.dialog().findViewById(R.id.tv_confirm);
        CardNumberEditText number = card.findViewById(com.stripe.android.R.id.et_card_number);
        // This number differs from the valid 4242424242424242 only in its check digit, so it fails
        // the Luhn check. The widget flags it and the confirm button stays unclickable.
        type(card, "4242424242424241", "1230", "123");
        assertTrue(number.getShouldShowError());
        assertFalse(confirm.isClickable());

        // Only the number is cleared; the expiry and CVC typed before remain, and the empty
        // strings below append nothing.
        number.getText().clear();
        type(card, "4242424242424242", "", "");
        assertTrue(confirm.isClickable());
        confirm.performClick();
        View progress = AppHost.dialog().findViewById(R.id.pb_stripe);
        // The spinner shows while the token request runs; it must hide again once the request
        // fails against the closed proxy.
        assertEquals(View.VISIBLE, progress.getVisibility());
        host.runUntil(() -> progress.getVisibility() == View.GONE, 10000);
        assertTrue(confirm.isClickable());
        // No order was created and user_beta stays "0", so nothing was paid.
        assertTrue(Subscriptions.orders(AppHost.server, learner.email).isEmpty());
        assertEquals("0", api().getUserMessage(learner.user.getUser_id(), token()).blockingFirst().getData().getUser_beta());
    }

    @Test
    public void theCardScreenNothingOpensFailsAlikeWhenTheHostStartsIt() {
        learner = new Learner(false, 0);
        // Started by the host directly; typing a valid card and subscribing must end in a toast
        // that mentions the "Publishable Key", with no order on the server.
        StripeSubscriptionActivity card = host.start(StripeSubscriptionActivity.class);
        type(card.card, "4242424242424242", "1230", "123");
        card.btnSubscription.performClick();
        host.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Publishable Key"));
        assertTrue(Subscriptions.orders(AppHost.server, learner.email).isEmpty());
    }
}
