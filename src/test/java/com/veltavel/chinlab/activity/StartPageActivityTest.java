package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;

import org.junit.Test;

/** J01: the launcher routes a new user to login and a stored session to home. */
public class StartPageActivityTest extends AppTest {

    @Test
    public void newUserLandsOnLogin() {
        assertTrue(host.launch() instanceof StartPageActivity);
        host.runUntilShown(LoginActivity.class, 10000);
    }

    @Test
    public void storedSessionLandsOnHome() {
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        assertEquals(home, host.current());
    }
}
