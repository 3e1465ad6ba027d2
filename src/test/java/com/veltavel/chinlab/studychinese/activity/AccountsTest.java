package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Helpers of the account jobs' tests: a user's taps and typing, what shows, and the sign-in services' answers. */
public abstract class AccountsTest extends AppTest {
    private static final long PHONES = System.nanoTime() / 1000 % 90000000;
    private static int phones;

    /** A new phone number for this JVM's server. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES + ++phones);
    }

    /** An e-mail account made through the app's ApiService, not signed in on this device. */
    protected static String registered(String email, String password, String lang) {
        ApiService api = api();
        api.register(email, PasswordEncoder.encode(password), "robolectric", "1", "test", "1").blockingFirst();
        if (lang != null) {
            RegisterBean.DataBean user = api.loginByPassword(email, PasswordEncoder.encode(password)).blockingFirst().getData();
            String token = api.getToken(user.getSession_key(), user.getUser_id()).blockingFirst().getData();
            api.updateLanguage(token, user.getUser_id(), lang).blockingFirst();
        }
        return email;
    }

    /** A phone account made through the app's ApiService (code, check, register), not signed in on this device. */
    protected static String registeredPhone(String phone, String password) {
        ApiService api = api();
        api.getVerificationCode(phone, "86").blockingFirst();
        api.checkPhoneCode(phone, AppHost.server.lastCode(phone)).blockingFirst();
        api.register(phone, PasswordEncoder.encode(password), "robolectric", "1", "test", "2").blockingFirst();
        return phone;
    }

    /** A phone account signed in on this device (its number verified first, as registration needs). */
    protected static String signedInPhone(String phone, String password) {
        api().getVerificationCode(phone, "86").blockingFirst();
        api().checkPhoneCode(phone, AppHost.server.lastCode(phone)).blockingFirst();
        signedIn(phone, password);
        return phone;
    }

    /** Whether the server takes this account and password, as LoginActivity sends them. */
    protected static boolean passwordWorks(String account, String password) {
        try {
            return api().loginByPassword(account, PasswordEncoder.encode(password)).blockingFirst().getState().equals("0");
        } catch (RuntimeException refused) {
            return false;
        }
    }

    /** The launcher's way to the login screen, the update dialog (server 1.1.0 > app 1.0.0) closed. */
    protected LoginActivity loginScreen() {
        host.launch();
        // The first start in a JVM decodes the splash animation slowly (real time, not app time).
        LoginActivity login = host.runUntilShown(LoginActivity.class, 30000);
        host.runUntil(() -> AppHost.dialog() != null, 5000);
        AppHost.dialog().findViewById(R.id.iv_close).performClick();
        host.run(100);
        return login;
    }

    /** A signed-in user's way to the linked accounts: home, the "mine" tab, settings, bound accounts. */
    protected MessageActivity accountsScreen() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        click(home, R.id.fourth_layout);
        click(home, R.id.rl_setting);
        click(host.runUntilShown(SettingActivity.class, 3000), R.id.rl_setting_message);
        return host.runUntilShown(MessageActivity.class, 3000);
    }

    /** The user goes back to the screen below. */
    protected void back() {
        host.current().onBackPressed();
        host.run(300);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), enabled(activity, id));
        view.performClick();
        host.run(300);
    }

    /** Taps the link part of a text. */
    protected void tapLink(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        host.run(300);
    }

    protected static boolean enabled(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view.isShown() && view.isEnabled() && view.isClickable();
    }

    /** Whether the field shows dots in place of its text. */
    protected static boolean masked(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /** Runs until the screen on top shows this text (a string resource id or a String). */
    protected void shows(Object text) {
        String s = text instanceof Integer ? AppHost.app().getString((Integer) text) : (String) text;
        host.runUntil(() -> AppHost.describe(host.current()).contains(s), 5000);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types the code the server sent to the phone into et_num with its last digit wrong (refused),
     * then right, each sent with the given button.
     */
    protected void entersSentCode(Activity screen, String phone, int submit) {
        String sent = AppHost.server.lastCode(phone);
        type(screen, R.id.et_num, sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        click(screen, submit);
        shows(R.string.code_wrong);
        type(screen, R.id.et_num, sent);
        click(screen, submit);
    }

    /** Picks a calling code on SelectPhoneCountryActivity, opened by the tap on the given view. */
    protected void pickCountryCode(Activity activity, int id, String code) {
        click(activity, id);
        SelectPhoneCountryActivity select = host.runUntilShown(SelectPhoneCountryActivity.class, 3000);
        android.widget.ListView list = select.findViewById(R.id.lv_country);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().endsWith("+" + code)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        host.run(300);
    }

    /** WeChat, after the user granted the sign-in: the intent it sends to the app's WXEntryActivity with the auth code. */
    protected void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        host.start(WXEntryActivity.class, new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm")));
        host.run(300);
    }

    /**
     * Facebook, after the user granted the sign-in the caller started: FacebookActivity's result
     * (the access token for the requested permissions), and the service's profile of that token,
     * which the SDK fetches next.
     */
    protected void facebookAnswers(Activity caller, String token) throws Exception {
        shadowOf(AppHost.app()).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb" + token,
                Arrays.asList("public_profile", "user_friends"), null, AccessTokenSource.WEB_VIEW, null, null);
        Method profiles = Class.forName("com.facebook.internal.ProfileInformationCache").getMethod("putProfileInformation", String.class, JSONObject.class);
        profiles.setAccessible(true);
        profiles.invoke(null, token, new JSONObject().put("id", "fb" + token).put("name", "Facebook User"));
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, data);
        host.run(300);
    }
}
