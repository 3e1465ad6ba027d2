/*
 * Covers the legacy profile creation. loginScreen() runs before MoreActivity is started, and its
 * create-profile row opens RegisterActivity. The register button stays disabled for a malformed
 * address and for an unticked checkbox. A taken address gives has_register, and a new one leads
 * through SettingPwdActivity to SendEmailActivity, after which the server accepts the new
 * password.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MoreActivity;

import org.junit.Test;

/**
 * The older "create profile" registration, from the legacy "More" screen, which nothing in
 * the app opens: the host starts it after the app's start (which chose the language).
 */
public class RegisterActivityTest extends AccountsTest {

    @Test
    public void createsAProfileByEmail() {
        String taken = registered(newEmail(), "secret12", null);
        String email = newEmail();
        loginScreen();
        click(host.start(MoreActivity.class), R.id.more_user_create_profile);
        RegisterActivity register = host.runUntilShown(RegisterActivity.class, 3000);
        type(register, R.id.et_register_account, "not-an-address");
        assertFalse(enabled(register, R.id.iv_login_login));
        type(register, R.id.et_register_account, email);
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(false);
        assertFalse(enabled(register, R.id.iv_login_login));
        ((CheckBox) register.findViewById(R.id.cb)).setChecked(true);
        type(register, R.id.et_register_account, taken);
        click(register, R.id.iv_login_login);
        shows(R.string.has_register);
        type(register, R.id.et_register_account, email);
        click(register, R.id.iv_login_login);
        SettingPwdActivity set = host.runUntilShown(SettingPwdActivity.class, 3000);
        type(set, R.id.et_password_1, "profile1");
        type(set, R.id.et_password_2, "profile1");
        click(set, R.id.btn_complete);
        // Reaching the mail screen is the sign that the profile was created, and the login check
        // below confirms the password was stored.
        host.runUntilShown(SendEmailActivity.class, 5000);
        assertTrue(passwordWorks(email, "profile1"));
    }
}
