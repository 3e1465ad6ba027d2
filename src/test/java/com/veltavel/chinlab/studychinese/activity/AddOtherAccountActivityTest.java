/*
 * Drives the linked-accounts screen end to end, with server-side checks. Each test signs in a
 * fresh e-mail user and opens the other-accounts screen from the accounts screen. It then taps a
 * platform row and lets the stubbed platform answer with an openid made unique by the user id,
 * then checks the toast. platformUser checks the server by trying a platform sign-in with that
 * openid and reporting whose user id comes back. The refusal test binds the openid to one user
 * through the API first, then tries the same openid from a second user.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

/** Link and unlink WeChat or Facebook from the linked accounts. */
public class AddOtherAccountActivityTest extends AccountsTest {

    /** The user id the server signs this platform account in as, or null. */
    private static String platformUser(String type, String openid) {
        // A RuntimeException from the blocking call is taken to mean the openid is bound to no
        // one, so the method returns null instead of failing the test.
        try {
            return api().login("1", "1", type, openid).blockingFirst().getData().getUser_id();
        } catch (RuntimeException notBound) {
            return null;
        }
    }

    /**
     * Opens the screen from the rl_other row of the accounts screen and waits up to 3000 ms for
     * it, so tests call it only after signing in.
     */
    private AddOtherAccountActivity otherAccounts() {
        click(accountsScreen(), R.id.rl_other);
        return host.runUntilShown(AddOtherAccountActivity.class, 3000);
    }

    @Test
    public void linksWechatUnlinksItAndLinksAgain() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret12");
        AddOtherAccountActivity other = otherAccounts();
        // Before any link, the WeChat row reads the un_bind label, and the same label is expected
        // again after unlinking.
        assertEquals(AppHost.app().getString(R.string.un_bind), text(other, R.id.tv_wechat));
        click(other, R.id.rl_wechat);
        wechatAnswers("wx-link" + user.getUser_id());
        shows(R.string.bind_success);
        // A tap on a linked row asks for confirmation in a dialog, and back_confirm_btn in it
        // confirms the unlink.
        click(other, R.id.rl_wechat);
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        shows(R.string.un_bind_success);
        assertEquals(AppHost.app().getString(R.string.un_bind), text(other, R.id.tv_wechat));
        // Null here proves the server dropped the binding, not only the label.
        assertNull(platformUser("3", "wx-link" + user.getUser_id()));
        click(other, R.id.rl_wechat);
        // After unlinking, a tap must go straight to linking, so no dialog may be open.
        assertNull("asks to unbind again", AppHost.dialog());
        wechatAnswers("wx-again" + user.getUser_id());
        shows(R.string.bind_success);
        // The test returns to MessageActivity before the server check, and the second openid must
        // now sign in as this same user.
        back();
        host.runUntilShown(MessageActivity.class, 3000);
        assertEquals(user.getUser_id(), platformUser("3", "wx-again" + user.getUser_id()));
    }

    @Test
    public void linksFacebook() throws Exception {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret12");
        AddOtherAccountActivity other = otherAccounts();
        // The Facebook row is clicked on the view itself, and facebookAnswers then supplies the
        // openid.
        other.findViewById(R.id.rl_facebook).performClick();
        facebookAnswers(other, "fblink" + user.getUser_id());
        shows(R.string.bind_success);
        back();
        host.runUntilShown(MessageActivity.class, 3000);
        assertEquals(user.getUser_id(), platformUser("5", "fblink" + user.getUser_id()));
    }

    @Test
    public void wechatAccountOfAnotherUserIsRefused() {
        RegisterBean.DataBean owner = signedIn(newEmail(), "secret12");
        try {
            // The first user binds the openid through the API, and the catch accepts the call
            // ending in an error.
            api().bindAccount(token(), owner.getUser_id(), owner.getUser_name(), "", "3", "wx-owned" + owner.getUser_id(), "at").blockingFirst();
        } catch (RuntimeException bound) {
            // "100000" arrives as an error
        }
        // A second fresh user signs in, so the openid now belongs to someone else.
        signedIn(newEmail(), "secret12");
        AddOtherAccountActivity other = otherAccounts();
        click(other, R.id.rl_wechat);
        wechatAnswers("wx-owned" + owner.getUser_id());
        shows(R.string.binding_error_tip_by_wx);
        // The refused attempt must leave the binding with the first user and the row still showing
        // un_bind.
        assertEquals(owner.getUser_id(), platformUser("3", "wx-owned" + owner.getUser_id()));
        assertEquals(AppHost.app().getString(R.string.un_bind), text(other, R.id.tv_wechat));
    }
}
