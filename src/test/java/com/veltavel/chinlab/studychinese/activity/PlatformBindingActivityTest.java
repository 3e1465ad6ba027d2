/*
 * Drives the first WeChat sign-in of an openid the server has no user for, through each branch of
 * the binding screen. bindingScreen starts every test the same way: it clicks the WeChat icon on
 * the login screen, lets wechatAnswers complete the sign-in with the given openid, and waits up to
 * 5000 ms for PlatformBindingActivity. Each test ends by asking the server directly, through
 * wechatUser, which user that openid now signs in as, and compares it with the user the app holds
 * in UserBean. Openids are built from a fresh address, phone or id, so no two tests share one.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;

import org.junit.Test;

/** The first binding of a WeChat sign-in to an existing account, a new phone or a new e-mail address. */
public class PlatformBindingActivityTest extends AccountsTest {

    /** The launcher, the WeChat sign-in of a platform account nothing is bound to, and the binding screen. */
    private PlatformBindingActivity bindingScreen(String openid) {
        click(loginScreen(), R.id.iv_wx_login);
        wechatAnswers(openid);
        return host.runUntilShown(PlatformBindingActivity.class, 5000);
    }

    /** The user id the server signs this WeChat account in as, or null. */
    private static String wechatUser(String openid) {
        try {
            // Logs in with the openid as the fourth argument and the other three passed exactly as
            // shown. A refusal, or a null anywhere in the reply chain, raises a RuntimeException
            // and becomes null, so null stands for no user.
            return api().login("1", "1", "3", openid).blockingFirst().getData().getUser_id();
        } catch (RuntimeException notBound) {
            return null;
        }
    }

    @Test
    public void existingAccountIsBoundWithItsPassword() {
        String taken = registered(newEmail(), "secret12", null);
        String takenId = api().loginByPassword(taken, PasswordEncoder.encode("secret12")).blockingFirst().getData().getUser_id();
        try {
            // Binds the taken account to a different openid first, so the binding screen must
            // later refuse it; the error raised by that reply is ignored on purpose.
            api().bindAccount("", takenId, taken, "", "3", "wx-other" + takenId, "at").blockingFirst();
        } catch (RuntimeException bound) {
            // "100000" arrives as an error
        }
        // A second account with no platform bound, which the WeChat sign-in is expected to end up
        // on.
        String email = registered(newEmail(), "secret12", "1");
        // The openid includes takenId, so it is unique to this run.
        PlatformBindingActivity binding = bindingScreen("wx-old" + takenId);
        type(binding, R.id.et_account, "not-an-address");
        // A value without an address shape keeps the next button disabled.
        assertFalse(enabled(binding, R.id.btn_next));
        type(binding, R.id.et_account, taken);
        click(binding, R.id.btn_next);
        // The account already bound above is refused with binding_error_tip, and the screen stays
        // open for another try.
        shows(R.string.binding_error_tip);
        type(binding, R.id.et_account, email);
        click(binding, R.id.btn_next);
        BindingPasswordActivity password = host.runUntilShown(BindingPasswordActivity.class, 5000);
        type(password, R.id.et_account, "secret99");
        click(password, R.id.btn_next);
        // A wrong password only shows pass_verify_error, so the right one can then be typed on the
        // same screen.
        shows(R.string.pass_verify_error);
        type(password, R.id.et_account, "secret12");
        click(password, R.id.btn_next);
        host.runUntilShown(HomeActivity.class, 5000);
        // The server now maps the openid to the signed-in user, and the user name shows it is the
        // second account, not the taken one.
        assertEquals(UserBean.getInfor().getUser_id(), wechatUser("wx-old" + takenId));
        assertEquals(email, UserBean.getInfor().getUser_name());
    }

    @Test
    public void newPhoneIsVerifiedRegisteredAndBound() {
        String phone = newPhone();
        PlatformBindingActivity binding = bindingScreen("wx-phone" + phone);
        // Clicking this row switches the screen to phone entry.
        click(binding, R.id.tv_register_email);
        pickCountryCode(binding, R.id.tv_phone_head, "44");
        assertEquals("+44", text(binding, R.id.tv_phone_head));
        type(binding, R.id.et_phone, phone);
        click(binding, R.id.btn_next);
        BindingPhoneAuthCodeActivity code = host.runUntilShown(BindingPhoneAuthCodeActivity.class, 5000);
        // The chosen country code travels to the code screen without its plus sign.
        assertEquals("44", code.getIntent().getStringExtra("head"));
        // Waits until the resend label counts down, which shows a code was requested for the
        // number.
        host.runUntil(() -> text(code, R.id.tv_get).endsWith("s"), 3000);
        entersSentCode(code, phone, R.id.btn_next);
        BindingRegisterActivity register = host.runUntilShown(BindingRegisterActivity.class, 5000);
        type(register, R.id.et_password, "phonepw1");
        type(register, R.id.et_password_to, "phonepw2");
        // Mismatched passwords keep the button disabled.
        assertFalse(enabled(register, R.id.btn_next));
        type(register, R.id.et_password_to, "phonepw1");
        click(register, R.id.btn_next);
        // The phone flow ends on UserChangeInfoActivity, with the number as the user name and the
        // new password accepted by the server.
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
        assertEquals(phone, UserBean.getInfor().getUser_name());
        assertEquals(UserBean.getInfor().getUser_id(), wechatUser("wx-phone" + phone));
        assertTrue(passwordWorks(phone, "phonepw1"));
    }

    @Test
    public void newEmailIsRegisteredBoundAndSentItsMail() {
        String email = newEmail();
        PlatformBindingActivity binding = bindingScreen("wx-mail" + email);
        type(binding, R.id.et_account, email);
        click(binding, R.id.btn_next);
        BindingRegisterActivity register = host.runUntilShown(BindingRegisterActivity.class, 5000);
        type(register, R.id.et_password, "mailpw12");
        type(register, R.id.et_password_to, "mailpw12");
        click(register, R.id.btn_next);
        // The e-mail flow passes through SendEmailActivity, which must be confirmed before the
        // profile screen opens.
        click(host.runUntilShown(SendEmailActivity.class, 5000), R.id.btn_confirm);
        host.runUntilShown(UserChangeInfoActivity.class, 5000);
        assertEquals(UserBean.getInfor().getUser_id(), wechatUser("wx-mail" + email));
        assertTrue(passwordWorks(email, "mailpw12"));
    }
}
