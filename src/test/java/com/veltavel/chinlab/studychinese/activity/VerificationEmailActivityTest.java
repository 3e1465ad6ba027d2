/*
 * Runs the e-mail check from the accounts screen, starting from a sign-up that already mailed a
 * code. A new mail must carry a different code, and opening that code's link on the test server
 * confirms the address. The accounts screen then shows the address. The screen's other link leads
 * to the password check, and going back returns to it.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** Verify the e-mail address (a new mail, its link), or change it after the password. */
public class VerificationEmailActivityTest extends AccountsTest {

    @Test
    public void sendsANewMailWhoseLinkConfirmsTheAddress() throws Exception {
        String email = newEmail();
        signedIn(email, "secret12");
        // The code from the sign-up mail is kept so the resent one can be told apart from it.
        String first = AppHost.server.lastCode(email);
        MessageActivity accounts = accountsScreen();
        click(accounts, R.id.rl_email);
        VerificationEmailActivity verify = host.runUntilShown(VerificationEmailActivity.class, 3000);
        assertEquals(email, text(verify, R.id.et_password_1));
        click(verify, R.id.tv_verification);
        host.runUntilShown(VerificationPasswordActivity.class, 3000);
        back();
        click(verify, R.id.btn_verification);
        SendEmailActivity sent = host.runUntilShown(SendEmailActivity.class, 3000);
        String second = AppHost.server.lastCode(email);
        assertNotEquals(first, second);
        try (InputStream link = new URL(AppHost.serverUrl + "verify?code=" + second).openStream()) {
            // Reading one byte makes the server handle the link before the app checks the address
            // again.
            link.read();
        }
        click(sent, R.id.btn_confirm);
        host.runUntilShown(MessageActivity.class, 3000);
        shows(email);
    }
}
