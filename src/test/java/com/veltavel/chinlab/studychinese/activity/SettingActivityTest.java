/*
 * Exercises the settings screen, opened through Touch.fromMine after signing in. The clearing test
 * plants a 3 MB course file under AppConstants.rootDir, a 2048-byte file in the image cache and a
 * stored learning step. It then checks that the two rows of the clearing dialog show these sizes
 * and that each row deletes only its own data. The other tests follow the agreement, linked
 * accounts and language rows, and the logout confirmation.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

/** The settings: clearing the caches, the agreement, the language, the accounts, logout. */
public class SettingActivityTest extends AppTest {

    /**
     * Makes the parent folders, then sets the file's length without writing content, giving a file
     * of exactly the given size.
     */
    private static void file(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
    }

    private static TextView row(Dialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void clearingShowsTheSizesThenDeletesCacheAndCourseFilesAndTheLearningStep() throws Exception {
        signedIn(newEmail(), "secret1");
        SettingActivity settings = Touch.fromMine(host, R.id.rl_setting, SettingActivity.class);
        File course = new File(AppConstants.rootDir, ".corpus/31/l3_subway.mp3");
        file(course, 3 * 1024 * 1024);
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/x.0");
        file(cached, 2048);
        UserLearnStep step = new UserLearnStep();
        step.setGroup_id("3111");
        UserLearnStep.putUserLearnStep(step);

        settings.findViewById(R.id.rl_delete_caching).performClick();
        Dialog sheet = AppHost.dialog();
        // 2048 bytes appear as "2.00KB" in the cache row.
        assertEquals(settings.getString(R.string.delete_caching_pop1, "2.00KB"),
                row(sheet, R.id.tv_dialog_seletphoto_paizhao).getText().toString());
        // 3 × 1024 × 1024 bytes appear as "3.0" in the course row.
        assertEquals(settings.getString(R.string.delete_caching_pop2, "3.0"),
                row(sheet, R.id.tv_dialog_seletphoto_xiangce).getText().toString());
        row(sheet, R.id.tv_dialog_seletphoto_xiangce).performClick();
        // Waits up to 20000 ms for the course file to go.
        host.runUntil(() -> !course.exists(), 20000);
        // The whole root folder is removed, not just the planted file.
        assertFalse(new File(AppConstants.rootDir).exists());
        // Clearing the course files also drops the stored learning step.
        assertNull(UserLearnStep.getUserLearnStep());
        assertFalse(sheet.isShowing());
        assertTrue(AppHost.describe(settings).contains(settings.getString(R.string.delete_success)));

        settings.findViewById(R.id.rl_delete_caching).performClick();
        // After clearing, the course row reports "0.0", while the cache file is still there for
        // the other row.
        assertEquals(settings.getString(R.string.delete_caching_pop2, "0.0"),
                row(AppHost.dialog(), R.id.tv_dialog_seletphoto_xiangce).getText().toString());
        row(AppHost.dialog(), R.id.tv_dialog_seletphoto_paizhao).performClick();
        host.runUntil(() -> !cached.exists(), 20000);
    }

    @Test
    public void agreementLanguageAndAccountsOpenFromTheSettings() {
        signedIn(newEmail(), "secret1");
        SettingActivity settings = Touch.fromMine(host, R.id.rl_setting, SettingActivity.class);
        // The device speaks English, which the app took as its language on the first start.
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_setting_setLangue)).getText().toString());
        settings.findViewById(R.id.rl_setting_mine).performClick();
        WebActivity agreement = host.runUntilShown(WebActivity.class, 20000);
        WebView page = agreement.findViewById(R.id.web);
        // The agreement page loads from the server's base URL.
        assertEquals(AppHost.serverUrl + "agreement.html", shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(R.id.ll_back).performClick();
        host.runUntilShown(SettingActivity.class, 20000);

        settings.findViewById(R.id.rl_setting_message).performClick();
        host.runUntilShown(MessageActivity.class, 2000).finish();
        host.runUntilShown(SettingActivity.class, 20000);

        settings.findViewById(R.id.rl_setting_langue).performClick();
        SetLangue language = host.runUntilShown(SetLangue.class, 20000);
        language.findViewById(R.id.rl_chinese).performClick();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 20000);
        // Chinese is stored as language type 1, and picking it reopens home.
        assertEquals(1, UserBean.getLanguage(home).getType());
    }

    @Test
    public void logoutEndsTheSessionOnTheLoginScreen() {
        signedIn(newEmail(), "secret1");
        SettingActivity settings = Touch.fromMine(host, R.id.rl_setting, SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout asks for confirmation in a dialog; its confirm button ends the session.
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.runUntilShown(LoginActivity.class, 20000);
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}
