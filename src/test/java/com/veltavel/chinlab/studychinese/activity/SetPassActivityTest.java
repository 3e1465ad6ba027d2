/*
 * Changes the password from the accounts screen. Field 1 holds the old password and fields 2 and 3
 * the new one twice. A wrong old password with matching new ones gives last_password_error; the
 * right one gives change_password_success and MessageActivity. After that, the server accepts only
 * the new password.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltavel.chinlab.R;

import org.junit.Test;

/** Change the password while signed in, from the linked accounts. */
public class SetPassActivityTest extends AccountsTest {

    @Test
    public void changesThePasswordAfterAWrongOldOne() {
        String email = newEmail();
        signedIn(email, "secret12");
        click(accountsScreen(), R.id.rl_message_setpas);
        SetPassActivity set = host.runUntilShown(SetPassActivity.class, 3000);
        type(set, R.id.et_password_1, "secret99");
        type(set, R.id.et_password_2, "changed1");
        assertTrue(masked(set, R.id.et_password_2));
        // The first eye icon unmasks field 2, as the assertions before and after show.
        click(set, R.id.iv_hide_1);
        assertFalse(masked(set, R.id.et_password_2));
        type(set, R.id.et_password_3, "changed2");
        // A repeat that differs keeps the button disabled.
        assertFalse(enabled(set, R.id.btn_complete));
        type(set, R.id.et_password_3, "changed1");
        click(set, R.id.btn_complete);
        shows(R.string.last_password_error);
        type(set, R.id.et_password_1, "secret12");
        click(set, R.id.btn_complete);
        shows(R.string.change_password_success);
        host.runUntilShown(MessageActivity.class, 3000);
        assertTrue(passwordWorks(email, "changed1"));
        assertFalse(passwordWorks(email, "secret12"));
    }
}
