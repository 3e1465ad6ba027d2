/*
 * Covers RegisterNewActivity in its two modes, both reached from the login screen: registerScreen
 * opens it through the sign-up link and forgotScreen through the forgot-password link. Clicking
 * tv_register_email switches either mode to phone entry. phoneAndCode and setPassword are shared
 * steps, run in that order by the phone tests: first the code, then the SettingPwdActivity pair.
 * The e-mail reset never returns to the app: resetPage opens the server's reset page over HTTP, as
 * a browser would when following the mail's link. Each test registers fresh addresses or numbers,
 * so taken and free ones never collide.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Register by e-mail, register by phone, forgot password (both ways), from the login screen. */
public class RegisterNewActivityTest extends AccountsTest {

    private RegisterNewActivity registerScreen() {
        tapLink(loginScreen(), R.id.tv_register_text);
        return host.runUntilShown(RegisterNewActivity.class, 3000);
    }

    private RegisterNewActivity forgotScreen() {
        click(loginScreen(), R.id.tv_forget_password);
        return host.runUntilShown(RegisterNewActivity.class, 3000);
    }

    /** In phone mode: the number, the code it was sent (after one wrong try) and the next screen. */
    private void phoneAndCode(RegisterNewActivity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get);
        // "59s" shows that the server accepted the request and the 60-second countdown has begun;
        // only then is the code entered.
        host.runUntil(() -> text(screen, R.id.tv_get).equals("59s"), 3000);
        entersSentCode(screen, phone, R.id.btn_next);
    }

    /** The two password fields of SettingPwdActivity (6 to 15 characters), a mismatch first. */
    private void setPassword(String password) {
        SettingPwdActivity set = host.runUntilShown(SettingPwdActivity.class, 5000);
        assertFalse(enabled(set, R.id.btn_complete));
        // "short" has 5 characters, one below the minimum of 6, so the button stays disabled.
        type(set, R.id.et_password_1, "short");
        type(set, R.id.et_password_2, "short");
        assertFalse(enabled(set, R.id.btn_complete));
        // "sixteen-letters!" has 16 characters, one above the maximum of 15.
        type(set, R.id.et_password_1, "sixteen-letters!");
        type(set, R.id.et_password_2, "sixteen-letters!");
        assertFalse(enabled(set, R.id.btn_complete));
        type(set, R.id.et_password_1, password);
        // The lengths are valid here, so the button works and the mismatch is reported as
        // password_diff on the same screen.
        type(set, R.id.et_password_2, password + "x");
        click(set, R.id.btn_complete);
        shows(R.string.password_diff);
        type(set, R.id.et_password_2, password);
        click(set, R.id.btn_complete);
    }

    @Test
    public void registersByEmail() {
        String taken = registered(newEmail(), "secret12", null);
        String email = newEmail();
        RegisterNewActivity register = registerScreen();
        // An address without a domain keeps the button disabled.
        type(register, R.id.et_email, "someone@");
        assertFalse(enabled(register, R.id.btn_next));
        type(register, R.id.et_email, taken);
        click(register, R.id.btn_next);
        // A taken address is refused on the first screen, before any password is asked.
        shows(R.string.has_register);
        type(register, R.id.et_email, email);
        click(register, R.id.btn_next);
        setPassword("mailpw12");
        SendEmailActivity sent = host.runUntilShown(SendEmailActivity.class, 5000);
        assertEquals(AppHost.app().getString(R.string.email_sent_register), text(sent, R.id.tv_email_tip));
        // The server recorded a code for the new address, so a registration mail was sent.
        assertTrue(AppHost.server.lastCode(email) != null);
        click(sent, R.id.btn_confirm);
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
        assertEquals(email, UserBean.getInfor().getUser_name());
        assertTrue(passwordWorks(email, "mailpw12"));
    }

    @Test
    public void registersByPhoneWithCountryCode() {
        String taken = registeredPhone(newPhone(), "secret12");
        String phone = newPhone();
        RegisterNewActivity register = registerScreen();
        click(register, R.id.tv_register_email);
        type(register, R.id.et_phone, taken);
        click(register, R.id.tv_get);
        // The taken number is refused when the code is requested, not later.
        shows(R.string.phone_has_register);
        // The country code is changed before the free number is entered, so the code request
        // carries +82.
        pickCountryCode(register, R.id.tv_phone_head, "82");
        assertEquals("+82", text(register, R.id.tv_phone_head));
        phoneAndCode(register, phone);
        setPassword("phonepw1");
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
        assertEquals(phone, UserBean.getInfor().getUser_name());
        assertTrue(passwordWorks(phone, "phonepw1"));
    }

    @Test
    public void codeCanBeAskedAgainAfterSixtySeconds() {
        RegisterNewActivity register = registerScreen();
        click(register, R.id.tv_register_email);
        type(register, R.id.et_phone, newPhone());
        click(register, R.id.tv_get);
        // Worked timing: "59s" appears about a second after the tap. 58 s later, 59 s have passed
        // and the label must still be locked; 2 s after that, more than 60 s have passed and
        // re_get must show.
        host.runUntil(() -> text(register, R.id.tv_get).equals("59s"), 3000);
        assertFalse(register.findViewById(R.id.tv_get).isClickable());
        host.run(58000);
        assertFalse(register.findViewById(R.id.tv_get).isClickable());
        host.run(2000);
        assertEquals(AppHost.app().getString(R.string.re_get), text(register, R.id.tv_get));
        assertTrue(enabled(register, R.id.tv_get));
    }

    /** The page of the reset mail's link as a browser opens it, or (form not null) posts its form. */
    private static String resetPage(String code, String form) throws Exception {
        // A GET by default; the code rides in the query, as in the mail's link.
        HttpURLConnection page = (HttpURLConnection) new URL(AppHost.serverUrl + "reset?code=" + code).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST. The body repeats the code and
            // adds the given form fields.
            page.setDoOutput(true);
            try (OutputStream out = page.getOutputStream()) {
                out.write(("code=" + code + "&" + form).getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole reply one token, so the full page comes back as
            // one string.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void forgottenPasswordByEmailIsResetThroughTheMail() throws Exception {
        String email = registered(newEmail(), "secret12", null);
        RegisterNewActivity forgot = forgotScreen();
        // An address with no account is refused with unregistered.
        type(forgot, R.id.et_email, "nobody@mail.example");
        click(forgot, R.id.btn_next);
        shows(R.string.unregistered);
        type(forgot, R.id.et_email, email);
        click(forgot, R.id.btn_next);
        SendEmailActivity sent = host.runUntilShown(SendEmailActivity.class, 5000);
        assertEquals(AppHost.app().getString(R.string.email_sent), text(sent, R.id.tv_email_tip));
        // The code is read from the server before the mail screen is confirmed, because the reset
        // page needs it.
        String code = AppHost.server.lastCode(email);
        click(sent, R.id.btn_confirm);
        LoginActivity login = host.runUntilShown(LoginActivity.class, 3000);
        // Opening the link shows the form, recognised by its "again" field.
        assertTrue(resetPage(code, null).contains("name=\"again\""));
        // Differing passwords are refused, so the old password still works afterwards.
        resetPage(code, "password=mailpw34&again=mailpw35");
        assertTrue(passwordWorks(email, "secret12"));
        // Matching passwords replace the password, so the old one stops working and the new one
        // signs in below.
        resetPage(code, "password=mailpw34&again=mailpw34");
        assertFalse(passwordWorks(email, "secret12"));
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "mailpw34");
        click(login, R.id.btn_login);
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
    }

    @Test
    public void forgottenPasswordByPhoneIsReset() {
        String phone = registeredPhone(newPhone(), "oldpass1");
        RegisterNewActivity forgot = forgotScreen();
        click(forgot, R.id.tv_register_email);
        // A fresh number has no account, so the code request is refused with phone_unregistered.
        type(forgot, R.id.et_phone, newPhone());
        click(forgot, R.id.tv_get);
        shows(R.string.phone_unregistered);
        phoneAndCode(forgot, phone);
        setPassword("newpass1");
        // The reset ends with reset_password_success and returns to the login screen, where the
        // new password signs in.
        shows(R.string.reset_password_success);
        LoginActivity login = host.runUntilShown(LoginActivity.class, 3000);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.btn_login);
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
    }
}
