/*
 * Tests drive the linked-accounts screen through the AccountsTest helpers. A fresh email account
 * starts unconfirmed with no phone bound, and each row is checked by the extras on the screen it
 * opens. After the emailed verification link is followed, the email row opens the account view
 * instead. A second test signs in again with the same password and expects the next return to the
 * screen to end on login with the session cleared.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.util.SessionManager;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** The linked accounts, listed from queryAccount, each row opening its screen; the session it rests on. */
public class MessageActivityTest extends AccountsTest {

    @Test
    public void listsTheAccountsAndOpensEachRow() throws Exception {
        String email = newEmail();
        signedIn(email, "secret12");
        MessageActivity accounts = accountsScreen();
        shows(R.string.not_confirm);
        // Before any phone is linked, the phone row shows the un_bind string instead of a number.
        assertEquals(AppHost.app().getString(R.string.un_bind), text(accounts, R.id.tv_phone));
        click(accounts, R.id.rl_email);
        // While the address is unconfirmed, the email row opens the verification screen, which
        // carries the address under "e_mail".
        assertEquals(email, host.runUntilShown(VerificationEmailActivity.class, 3000).getIntent().getStringExtra("e_mail"));
        back();
        click(accounts, R.id.rl_phone);
        // The default false makes a missing "b_phone" extra fail, not pass.
        assertTrue(host.runUntilShown(AddPhoneEmailActivity.class, 3000).getIntent().getBooleanExtra("b_phone", false));
        back();
        click(accounts, R.id.rl_other);
        // The -1 default keeps a missing "b_wechat" extra from passing as 0.
        assertEquals(0, host.runUntilShown(AddOtherAccountActivity.class, 3000).getIntent().getIntExtra("b_wechat", -1));
        back();
        // The server's last code for this address, fetched as the emailed link, confirms it;
        // reading one byte waits for the response.
        try (InputStream link = new URL(AppHost.serverUrl + "verify?code=" + AppHost.server.lastCode(email)).openStream()) {
            link.read();
        }
        click(accounts, R.id.rl_message_setpas);
        host.runUntilShown(SetPassActivity.class, 3000);
        back();
        // Once confirmed, the screen shows the address itself where not_confirm was.
        shows(email);
        click(accounts, R.id.rl_email);
        // The same row now opens PhoneEmailActivity rather than the verification screen.
        PhoneEmailActivity shown = host.runUntilShown(PhoneEmailActivity.class, 3000);
        assertEquals(email, text(shown, R.id.tv_account));
        assertFalse(shown.findViewById(R.id.tv_modify).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sessionReplacedOnAnotherDeviceGoesToLogin() {
        String email = newEmail();
        signedIn(email, "secret12");
        MessageActivity accounts = accountsScreen();
        // A second password sign-in with the same credentials must succeed; per the test's
        // premise, it replaces the app's session.
        assertTrue(passwordWorks(email, "secret12"));
        click(accounts, R.id.rl_message_setpas);
        // Coming back from the set-password screen must send the app to LoginActivity and leave it
        // logged out.
        back();
        host.runUntilShown(LoginActivity.class, 3000);
        assertFalse(SessionManager.isLoggedIn());
    }
}
