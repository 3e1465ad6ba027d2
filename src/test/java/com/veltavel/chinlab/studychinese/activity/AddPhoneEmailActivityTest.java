/*
 * Covers binding a phone or e-mail to an account and changing a bound phone. Each test first
 * registers an address so that it is taken, then signs in a new user. It tries the taken address
 * to see the refusal toast, then binds a fresh one and checks that the accounts screen shows it.
 * Changing a phone goes through the accounts row, the PhoneEmailActivity detail and a password
 * check that must first fail, then ends on the same add screen as a first bind.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;

import com.veltavel.chinlab.R;

import org.junit.Test;

/** Add or change the bound phone or e-mail address (PhoneEmail, VerificationPassword, AddPhoneEmail). */
public class AddPhoneEmailActivityTest extends AccountsTest {

    /** On AddPhoneEmailActivity in phone mode: a number, its code (after a wrong one), done, back on the list. */
    private void bindPhone(String phone) {
        // Waits up to 3000 ms for the add screen, so callers only need to have opened it.
        AddPhoneEmailActivity add = host.runUntilShown(AddPhoneEmailActivity.class, 3000);
        type(add, R.id.et_phone, phone);
        click(add, R.id.tv_get);
        // "59s" on the get button shows the code request went out and the countdown began, so no
        // code is typed before the send has finished.
        host.runUntil(() -> text(add, R.id.tv_get).equals("59s"), 3000);
        entersSentCode(add, phone, R.id.btn_complete);
    }

    @Test
    public void addsAPhoneThenChangesItAfterThePassword() {
        // taken belongs to another account so the refusal can be seen, while phone and next are
        // fresh numbers for the first bind and for the change.
        String taken = registeredPhone(newPhone(), "secret12");
        String phone = newPhone();
        String next = newPhone();
        signedIn(newEmail(), "secret12");
        MessageActivity accounts = accountsScreen();
        click(accounts, R.id.rl_phone);
        AddPhoneEmailActivity add = host.runUntilShown(AddPhoneEmailActivity.class, 3000);
        type(add, R.id.et_phone, taken);
        click(add, R.id.tv_get);
        // The refusal comes on requesting the code, before any code is entered, and the same
        // screen then binds the fresh number.
        shows(R.string.phone_has_register);
        bindPhone(phone);
        host.runUntilShown(MessageActivity.class, 3000);
        // shows(phone) checks that the accounts list now displays the bound number.
        shows(phone);
        click(accounts, R.id.rl_phone);
        PhoneEmailActivity shown = host.runUntilShown(PhoneEmailActivity.class, 3000);
        assertEquals(phone, text(shown, R.id.tv_account));
        click(shown, R.id.tv_modify);
        VerificationPasswordActivity password = host.runUntilShown(VerificationPasswordActivity.class, 3000);
        type(password, R.id.et_password_1, "secret99");
        click(password, R.id.btn_next);
        // A wrong password keeps the user on the check, so the right one is typed into the same
        // field.
        shows(R.string.verify_password_error);
        type(password, R.id.et_password_1, "secret12");
        click(password, R.id.btn_next);
        bindPhone(next);
        host.runUntilShown(MessageActivity.class, 3000);
        shows(next);
    }

    @Test
    public void addsAnEmailToAPhoneAccount() {
        String taken = registered(newEmail(), "secret12", null);
        String email = newEmail();
        signedInPhone(newPhone(), "secret12");
        MessageActivity accounts = accountsScreen();
        // A phone-only account lists its e-mail row as un_bind.
        shows(R.string.un_bind);
        click(accounts, R.id.rl_email);
        AddPhoneEmailActivity add = host.runUntilShown(AddPhoneEmailActivity.class, 3000);
        type(add, R.id.et_email, taken);
        // For e-mail the taken check runs on btn_complete, with no code step before it.
        click(add, R.id.btn_complete);
        shows(R.string.has_register);
        type(add, R.id.et_email, email);
        click(add, R.id.btn_complete);
        // Confirming the sent-mail screen returns to the accounts list, where the new address
        // shows as not_confirm.
        click(host.runUntilShown(SendEmailActivity.class, 3000), R.id.btn_confirm);
        host.runUntilShown(MessageActivity.class, 3000);
        shows(R.string.not_confirm);
    }
}
