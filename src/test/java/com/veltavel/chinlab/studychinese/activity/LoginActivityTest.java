/*
 * Covers the login screen: the password eye, the login button turned on by the input, the server's
 * error messages, and the next screen, which depends on whether the registered user has a
 * language. WeChat and Facebook sign-in are covered as well. Their answers are given by the
 * AccountsTest helpers, and a new platform account is sent to binding with its type and openid.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;

import org.junit.Test;

/** Log in with account and password; WeChat and Facebook sign-in. */
public class LoginActivityTest extends AccountsTest {

    @Test
    public void logsInWithAccountAndPassword() {
        String email = registered(newEmail(), "secret12", null);
        LoginActivity login = loginScreen();
        type(login, R.id.et_password, "secret12");
        // the eye shows the password and hides it again
        assertTrue(masked(login, R.id.et_password));
        click(login, R.id.iv_hide);
        assertFalse(masked(login, R.id.et_password));
        click(login, R.id.iv_hide);
        assertTrue(masked(login, R.id.et_password));
        assertFalse(enabled(login, R.id.btn_login));
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "secre");
        // A 5-character password keeps the button disabled.
        assertFalse(enabled(login, R.id.btn_login));
        type(login, R.id.et_password, "secret13");
        click(login, R.id.btn_login);
        shows(R.string.password_error);
        type(login, R.id.et_account, "nobody@mail.example");
        click(login, R.id.btn_login);
        shows(R.string.account_unregistered);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "secret12");
        click(login, R.id.btn_login);
        // Registered with a null language, the user is sent to the info page instead of home.
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
        assertEquals(email, UserBean.getInfor().getUser_name());
    }

    @Test
    public void userWithLanguageGoesHome() {
        // Registered with language "2", the same login goes straight to home and closes the login
        // screen.
        String email = registered(newEmail(), "secret12", "2");
        LoginActivity login = loginScreen();
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "secret12");
        click(login, R.id.btn_login);
        host.runUntilShown(HomeActivity.class, 5000);
        assertTrue(login.isDestroyed());
    }

    @Test
    public void wechatSignInOfNewAccountLeadsToBinding() {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_wx_login);
        wechatAnswers("wx-openid-new");
        Intent intent = host.runUntilShown(PlatformBindingActivity.class, 5000).getIntent();
        // WeChat binding is started with type 3, and the openid is passed on unchanged.
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals("wx-openid-new", intent.getStringExtra("openid"));
        assertFalse(intent.getStringExtra("access_token").isEmpty());
    }

    @Test
    public void wechatSignInOfBoundAccountLogsIn() {
        String email = registered(newEmail(), "secret12", "1");
        RegisterBean.DataBean user = api().loginByPassword(email, PasswordEncoder.encode("secret12")).blockingFirst().getData();
        // The openid is tied to the user id so that the bind below links this account.
        String openid = "wx-" + user.getUser_id();
        try {
            api().bindAccount("", user.getUser_id(), email, "", "3", openid, "at").blockingFirst();
        } catch (RuntimeException bound) {
            // "100000" arrives as an error
        }
        LoginActivity login = loginScreen();
        click(login, R.id.iv_wx_login);
        wechatAnswers(openid);
        host.runUntilShown(HomeActivity.class, 5000);
        assertEquals(email, UserBean.getInfor().getUser_name());
    }

    @Test
    public void wechatSignInWithoutNetworkLeavesTheScreenUsable() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_wx_login);
        // Runs the WeChat answer with the server unreachable, so the network error message must
        // appear.
        unreachable(() -> {
            wechatAnswers("wx-openid-offline");
            shows(R.string.net_base_wrong);
        });
        // No dialog is left open, and the login screen stays on top.
        assertEquals(null, AppHost.dialog());
        assertEquals(login, host.current());
    }

    @Test
    public void facebookSignInOfNewAccountLeadsToBinding() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.iv_fb_login).performClick();
        facebookAnswers(login, "fbtoken1");
        Intent intent = host.runUntilShown(PlatformBindingActivity.class, 5000).getIntent();
        // Facebook binding uses type 5, and the access token stands in as the openid.
        assertEquals(5, intent.getIntExtra("type", 0));
        assertEquals("fbtoken1", intent.getStringExtra("openid"));
    }
}
