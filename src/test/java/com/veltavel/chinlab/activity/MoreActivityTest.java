/*
 * Drives the More page and checks what it shows and where each button leads. The main test walks
 * one logged-in session in order: the account name and logout label, the default avatar, the
 * feedback mail chooser, then create profile into the register screen and back, and finally logout
 * to the main screen with the session cleared. The other two tests cover the button with nobody
 * logged in and the use-record layout.
 */
package com.veltavel.chinlab.activity;

import static com.veltavel.chinlab.activity.MainActivityTest.image;
import static com.veltavel.chinlab.activity.MainActivityTest.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.RegisterActivity;
import com.veltavel.chinlab.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;

/** The trainer's "More" page: account, avatar, feedback, create profile and logout. */
public class MoreActivityTest extends AppTest {

    @Before
    public void sound() {
        // Installed before each test, so the pages that play sound run under the test's audio.
        Audio.install();
    }

    @Test
    public void feedbackCreateProfileAndLogout() {
        menu(host).findViewById(R.id.entry_about).performClick();
        MoreActivity more = host.runUntilShown(MoreActivity.class, 1000);
        String name = UserPrefs.getInstance(more).getUserInfo().getName();
        assertEquals(name, ((TextView) more.findViewById(R.id.more_user_account)).getText().toString());
        assertEquals(more.getString(R.string.logout_btn_str), ((TextView) more.findViewById(R.id.more_logout_btn)).getText().toString());
        // Lets the host run 500 ms before the avatar is compared with the default user head image.
        host.run(500);
        assertEquals(R.drawable.ic_user_head, image(more.findViewById(R.id.more_user_icon)));

        more.findViewById(R.id.more_about_feedback).performClick();
        host.run(100);
        // The newest intent sent out of the app is the last entry of host.outside. Feedback wraps
        // its mail in a chooser, so the SEND intent is read from EXTRA_INTENT.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@langapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertEquals(View.VISIBLE, more.findViewById(R.id.more_user_create_profile).getVisibility());
        more.findViewById(R.id.more_user_create_profile).performClick();
        RegisterActivity register = host.runUntilShown(RegisterActivity.class, 1000);
        assertTrue(register.getIntent().getBooleanExtra("is_create_profile", false));
        // Finishing register brings More back, and the logout tap below goes to this same
        // instance.
        register.finish();
        host.runUntilShown(MoreActivity.class, 1000);

        // Logout must reach the main screen, clear the logged-in flag in UserPrefs and finish
        // More.
        more.findViewById(R.id.more_logout_btn).performClick();
        host.runUntilShown(MainActivity.class, 1000);
        assertFalse(UserPrefs.getInstance(more).isLogined());
        assertTrue(more.isFinishing());
    }

    @Test
    public void withNobodyLoggedInTheButtonOnlyReadsLogin() {
        MoreActivity more = host.start(MoreActivity.class);
        TextView button = more.findViewById(R.id.more_logout_btn);
        assertEquals(more.getString(R.string.login), button.getText().toString());
        // With no session the tap must not leave More, which is still the current screen 200 ms
        // later.
        button.performClick();
        host.run(200);
        assertEquals(more, host.current());
    }

    @Test
    public void useRecordShowsItsLayout() {
        UseRecordActivity records = host.start(UseRecordActivity.class);
        View content = ((android.view.ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof LinearLayout);
    }
}
