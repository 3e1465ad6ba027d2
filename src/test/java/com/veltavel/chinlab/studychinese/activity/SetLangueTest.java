/*
 * Checks that choosing a UI language rebuilds the visible screens in it. chinese() gathers every
 * text under an activity's decor view and keeps those containing a Han character, so "[]" means
 * nothing Chinese is shown. mineWithoutChinese walks the mine tab, personal information and
 * settings, scanning each, and returns the open SettingActivity so a test can switch language from
 * there. Every switch is checked three ways: the language label, a known sentence or version text,
 * and the destruction of the activities shown before.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import java.util.List;

/** The UI language, chosen from the login screen or the settings, is what the next screens show, with no Chinese label in English or Korean. */
public class SetLangueTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen's texts in Chinese characters (a dialog over it aside). */
    private static String chinese(Activity a) {
        List<String> texts = AppHost.texts(a.getWindow().getDecorView());
        // "(?s)" lets the dot cross line breaks, so a text of several lines is kept if any line
        // has a Han character.
        texts.removeIf(t -> !t.matches("(?s).*\\p{IsHan}.*"));
        return texts.toString();
    }

    /** The "mine" tab, then its personal information and settings, none in Chinese; the settings stay open. */
    private SettingActivity mineWithoutChinese(HomeActivity home) {
        home.findViewById(R.id.fourth_layout).performClick();
        // Gives the tab switch half a second before its texts are read.
        host.run(500);
        assertEquals("[]", chinese(home));
        home.findViewById(R.id.ll_user_info).performClick();
        PersonalInformationActivity profile = host.runUntilShown(PersonalInformationActivity.class, 2000);
        // Gives the profile screen a second before its texts are scanned.
        host.run(1000);
        assertEquals("[]", chinese(profile));
        // Finishing the profile returns to home, from which the settings row is opened.
        profile.finish();
        host.runUntilShown(HomeActivity.class, 2000).findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = host.runUntilShown(SettingActivity.class, 2000);
        assertEquals("[]", chinese(setting));
        return setting;
    }

    @Test
    public void koreanFromTheLoginScreenRebuildsIt() {
        host.launch();
        LoginActivity login = host.runUntilShown(LoginActivity.class, 30000);
        assertEquals("English", text(login, R.id.tv_langue));
        assertEquals("Need a ChinLab ID? Sign up now", text(login, R.id.tv_register_text));
        assertEquals("[]", chinese(login));
        login.findViewById(R.id.tv_langue).performClick();
        SetLangue pick = host.runUntilShown(SetLangue.class, 2000);
        // English is the current language, so its row is already marked.
        assertTrue(pick.findViewById(R.id.iv_english).isSelected());
        // the language already in use only closes the list
        pick.findViewById(R.id.rl_english).performClick();
        assertEquals(login, host.runUntilShown(LoginActivity.class, 2000));

        login.findViewById(R.id.tv_langue).performClick();
        host.runUntilShown(SetLangue.class, 2000).findViewById(R.id.rl_korean).performClick();
        host.run(500);
        // After Korean is picked, the login screen shown is a new instance, and the old one is
        // destroyed.
        LoginActivity korean = host.current(LoginActivity.class);
        assertTrue(login.isDestroyed());
        // Korean is stored as language type 3.
        assertEquals(3, UserBean.getLanguage(AppHost.app()).getType());
        assertEquals("한국어", text(korean, R.id.tv_langue));
        assertEquals("아직 ChinLab 계정이 없으세요? 회원가입", text(korean, R.id.tv_register_text));
        assertEquals("[]", chinese(korean));
    }

    @Test
    public void koreanThenChineseFromTheSettingsReopenHome() {
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        SettingActivity setting = mineWithoutChinese(home);
        // The version line in English, for comparison with the Korean one after the switch.
        assertEquals("Version 1.0.0", text(setting, R.id.tv_version));
        setting.findViewById(R.id.rl_setting_langue).performClick();
        host.runUntilShown(SetLangue.class, 2000).findViewById(R.id.rl_korean).performClick();
        HomeActivity korean = host.runUntilShown(HomeActivity.class, 2000);
        // Picking a language from the settings replaces both home and the settings with a new
        // home.
        assertTrue(home.isDestroyed() && setting.isDestroyed());
        setting = mineWithoutChinese(korean);
        assertEquals("현재 버전 1.0.0", text(setting, R.id.tv_version));

        setting.findViewById(R.id.rl_setting_langue).performClick();
        host.runUntilShown(SetLangue.class, 2000).findViewById(R.id.rl_chinese).performClick();
        HomeActivity again = host.runUntilShown(HomeActivity.class, 2000);
        assertTrue(korean.isDestroyed() && setting.isDestroyed());

        // The Chinese screens are not scanned; only the settings' language label and version text
        // are checked.
        again.findViewById(R.id.fourth_layout).performClick();
        host.run(500);
        again.findViewById(R.id.rl_setting).performClick();
        setting = host.runUntilShown(SettingActivity.class, 2000);
        assertEquals("简体中文", text(setting, R.id.tv_setting_setLangue));
        assertEquals("当前版本 1.0.0", text(setting, R.id.tv_version));
    }
}
