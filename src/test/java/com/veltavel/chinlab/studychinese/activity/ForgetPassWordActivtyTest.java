/*
 * Starts the reset screen with an unregistered account already filled in and checks each response
 * in turn: the unregistered message, a disabled button for "nobody@", and then, for a registered
 * email, the tip shown and a code held by the test server.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;

import org.junit.Test;

/** The second entry: ForgetPassWordActivty, which nothing in the app opens, started by the host. */
public class ForgetPassWordActivtyTest extends AccountsTest {

    @Test
    public void sendsTheResetMailForAnAccount() {
        String email = registered(newEmail(), "secret12", null);
        ForgetPassWordActivty forget = host.start(ForgetPassWordActivty.class, new Intent().putExtra("account", "nobody@mail.example"));
        click(forget, R.id.iv_login_login);
        shows(R.string.unregistered);
        type(forget, R.id.et_login_account, "nobody@");
        // An address cut off after "@" keeps the send button disabled.
        assertFalse(enabled(forget, R.id.iv_login_login));
        type(forget, R.id.et_login_account, email);
        click(forget, R.id.iv_login_login);
        host.runUntil(() -> forget.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE, 3000);
        // The test server kept a code for this email, so the reset mail was requested.
        assertTrue(AppHost.server.lastCode(email) != null);
    }
}
