/*
 * Runs the subscription purchase in the build that sells through WeChat Pay. @Before clears the
 * static ApiUrls.enabledFlag and makes a Learner, and @After sets the flag back. With a WeChat
 * package installed, a click on the subscribe button must send an intent to that package whose
 * PayReq matches the server's order. The test then hands a cancelled PayResp to WXPayEntryActivity
 * through MMessageActV2. It expects that activity to close and the subscription screen to show
 * unpaid. Without the package, no intent leaves the phone and the order stays at status 1.
 */
package com.veltavel.chinlab.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.MySubscriptionActivity;
import com.veltavel.chinlab.studychinese.activity.MySubscriptionActivityTest;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Subscriptions;

/** Subscribing with WeChat Pay: the prepay, the pay request to WeChat, WeChat's answer, unpaid. */
public class WXPayEntryActivityTest extends AppTest {
    private Learner learner;

    /** The build that sells through WeChat Pay. */
    @Before
    public void weChatBuild() {
        ApiUrls.enabledFlag = false;
        learner = new Learner(false, 0);
    }

    @After
    public void cardBuild() {
        // The flag is static, so it is reset here to keep later tests on the card build.
        ApiUrls.enabledFlag = true;
    }

    /** WeChat on the phone: its package, signed with the certificate the SDK checks, and its pay entry. */
    private static void weChatInstalled() {
        // Reads the SDK class file as ISO-8859-1, so each byte becomes one char. The \A delimiter
        // returns the whole stream as one token.
        Scanner sdk = new Scanner(WXPayEntryActivityTest.class.getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class"), "ISO-8859-1");
        // Finds a run of lowercase hex that starts with a fixed prefix inside that class. The run
        // becomes the signature of the installed package.
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk.useDelimiter("\\A").next());
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installed through Robolectric's shadow package manager, so the app's package queries
        // find it.
        shadowOf(AppHost.app().getPackageManager()).installPackage(weChat);
    }

    private Intent toWeChat() {
        // host.outside holds the intents that left the app. The first one aimed at com.tencent.mm
        // is returned, or null if there is none.
        for (Intent intent : host.outside) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("com.tencent.mm")) {
                return intent;
            }
        }
        return null;
    }

    private String userBeta() {
        // Both tests expect "0" here when nothing was paid.
        return api().getUserMessage(learner.user.getUser_id(), token()).blockingFirst().getData().getUser_beta();
    }

    @Test
    public void weChatTakesNoPaymentAndTheRefreshShowsUnpaid() {
        weChatInstalled();
        MySubscriptionActivity sub = MySubscriptionActivityTest.subscription(host, learner);
        sub.findViewById(R.id.btn).performClick();
        host.runUntil(() -> toWeChat() != null, 5000);
        PayReq pay = new PayReq();
        // The PayReq is rebuilt from the extras of the intent sent to WeChat, so its fields can be
        // compared with the server's order.
        pay.fromBundle(toWeChat().getExtras());
        Map<String, Object> order = Subscriptions.orders(AppHost.server, learner.email).get(0);
        assertEquals(order.get("prepay_id"), pay.prepayId);
        assertEquals(1, order.get("buy_way"));
        // Status 1 is the order before payment; Subscriptions.paid sets 9 once it is paid.
        assertEquals(1, order.get("subsribe_status"));
        assertEquals("YOUR_WECHAT_APP_ID", pay.appId);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertEquals(32, pay.sign.length());

        // WeChat answers: the learner left its pay page without paying
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.prepayId = pay.prepayId;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHost.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + pay.appId;
        args.bundle = extras;
        TextView desc = sub.findViewById(R.id.tv_desc);
        // Cleared so the later check of a non-empty text proves the screen was filled again after
        // WeChat's answer.
        desc.setText("");
        // send returns true once the message is delivered to the named target class.
        assertTrue(MMessageActV2.send(AppHost.app(), args));
        // WXPayEntryActivity hands the answer on and closes; the subscription is asked for again
        host.runUntil(() -> desc.length() > 0 && host.current() == sub, 5000);
        // host.activities holds references, read with get(); one of them must be a destroyed
        // WXPayEntryActivity.
        assertTrue(host.activities.stream().anyMatch(c -> c.get() instanceof WXPayEntryActivity && c.get().isDestroyed()));
        // The button still offers to subscribe.
        assertEquals(sub.getString(R.string.btn_sub), ((TextView) sub.findViewById(R.id.btn)).getText().toString());
        assertEquals("0", userBeta());
    }

    @Test
    public void withoutWeChatThePayRequestStaysOnThePhone() {
        MySubscriptionActivity sub = MySubscriptionActivityTest.subscription(host, learner);
        sub.findViewById(R.id.btn).performClick();
        host.runUntil(() -> !Subscriptions.orders(AppHost.server, learner.email).isEmpty(), 5000);
        // One more second gives any outgoing intent time to appear before the check that none went
        // to WeChat.
        host.run(1000);
        assertEquals(null, toWeChat());
        assertEquals(1, Subscriptions.orders(AppHost.server, learner.email).get(0).get("subsribe_status"));
        assertEquals("0", userBeta());
    }
}
