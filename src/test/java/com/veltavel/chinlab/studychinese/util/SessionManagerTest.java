/*
 * Checks both ways a session ends. In one, a login with the same account elsewhere leads to login
 * on the next request. In the other, the user confirms logout from the settings. Both must end on
 * LoginActivity with the given activities destroyed, no stored user, SessionManager reporting
 * logged out and an empty stored token, all checked by assertLoggedOut.
 */
package com.veltavel.chinlab.studychinese.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.activity.SettingActivity;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

/** A session replaced elsewhere (10004) and a logout both end on login with the session gone. */
public class SessionManagerTest extends AppTest {

    private HomeActivity home(String account) {
        signedIn(account, "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        // A second on home lets its start-up requests finish before the session is replaced.
        host.run(1000);
        return home;
    }

    private void assertLoggedOut(Activity... closed) {
        for (Activity a : closed) {
            assertTrue(a.getClass().getSimpleName() + " closed", a.isDestroyed());
        }
        assertNull(UserBean.getInfor());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("", PrefsHelper.getInstance(AppHost.app()).getString("authorization"));
    }

    @Test
    public void aSessionReplacedElsewhereLeadsToLogin() {
        String account = newEmail();
        HomeActivity home = home(account);
        // the same account logs in on another device
        api().loginByPassword(account, PasswordEncoder.encode("secret1")).blockingFirst();
        // Opening the mine tab sends a request with the old token, and its refusal leads to login.
        home.findViewById(R.id.fourth_layout).performClick();
        host.runUntilShown(LoginActivity.class, 10000);
        assertLoggedOut(home);
    }

    @Test
    public void logoutFromTheSettingsAsksFirst() {
        HomeActivity home = home(newEmail());
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(500);
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = host.runUntilShown(SettingActivity.class, 5000);
        setting.findViewById(R.id.tv_logout).performClick();
        Dialog ask = AppHost.dialog();
        // Cancel must close the dialog and leave the user on settings, still logged in.
        ask.findViewById(R.id.cancel_btn).performClick();
        host.run(500);
        assertEquals("cancel keeps the session", setting, host.current());
        assertTrue(SessionManager.isLoggedIn());

        setting.findViewById(R.id.tv_logout).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        LoginActivity login = host.runUntilShown(LoginActivity.class, 5000);
        // Logout hands this input extra to the login screen.
        assertEquals("zhengchang", login.getIntent().getStringExtra("input"));
        assertLoggedOut(home, setting);
    }
}
