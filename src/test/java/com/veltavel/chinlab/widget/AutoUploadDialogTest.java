/*
 * Tests the update prompt at login and home against release offers from the test server. With
 * ApiUrls.enabledFlag cleared, confirm downloads the APK and hands it to the installer; left set,
 * it opens the store page. There is no prompt for the same or an older version. A normal offer can
 * be closed but not backed out of, and a forced one hides its close button. Releases.offer returns
 * a Runnable that undoes the offer; it is kept in restore and run after each test together with
 * resetting the flag.
 */
package com.veltavel.chinlab.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.After;
import org.junit.Test;

import java.io.File;

import server.Releases;

/**
 * The update prompt that login and home show when the server offers a newer version, and
 * the APK it downloads and hands to the installer (or the Play Store).
 */
public class AutoUploadDialogTest extends AppTest {
    private Runnable restore = () -> { };

    @After
    public void offerTheUsualRelease() {
        restore.run();
        // enabledFlag is static, so a test that clears it must not leave it cleared for the next
        // one.
        ApiUrls.enabledFlag = true;
    }

    private Dialog promptAtLogin() {
        host.launch();
        host.runUntilShown(LoginActivity.class, 30000);
        // Half a second for the version check to answer; the result is null when no dialog was
        // shown.
        host.run(500);
        return AppHost.dialog();
    }

    private static void back(Dialog dialog) {
        // A full press, down then up, so the dialog sees whichever of the two events it acts on.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private Intent outside(String action) {
        for (Intent i : host.outside) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        ApiUrls.enabledFlag = false;
        Dialog prompt = promptAtLogin();
        assertTrue(prompt instanceof AutoUploadDialog);
        // The offer's release notes, one per line.
        assertEquals("新增视频课程\n修复已知问题\n", ((TextView) prompt.findViewById(R.id.tv_1)).getText().toString());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.iv_close).getVisibility());
        prompt.findViewById(R.id.tv_submit).performClick();
        // Confirm hides itself once the download starts.
        assertEquals(View.GONE, prompt.findViewById(R.id.tv_submit).getVisibility());
        host.runUntil(() -> outside(Intent.ACTION_VIEW) != null, 20000);

        Intent install = outside(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.veltavel.chinlab.fileProviderInstallApk/apk/hsChinese/chinlab-1.1.0.apk",
                install.getData().toString());
        File apk = new File(AppConstants.rootDir, "chinlab-1.1.0.apk");
        // The saved APK has the length of the server's placeholder file, so it was copied in full.
        assertEquals(new File("stubs/server/media/placeholder.apk").length(), apk.length());
    }

    @Test
    public void thePlayStoreBuildOpensTheStore() {
        promptAtLogin().findViewById(R.id.tv_submit).performClick();
        host.run(300);
        Intent store = outside(Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.veltavel.chinlab", store.getDataString());
        // The view intent is pinned to the store app's package.
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void theSameOrAnOlderVersionIsNotOffered() {
        // An offer equal to the app's own version gives no prompt at login.
        restore = Releases.offer(AppHost.server, "1.0.0", "0");
        assertNull(promptAtLogin());
        // The first offer is undone before the next replaces it, so it does not linger.
        restore.run();
        restore = Releases.offer(AppHost.server, "0.9.12", "0");
        signedIn(newEmail(), "secret1");
        host.launch();
        host.runUntilShown(HomeActivity.class, 30000);
        host.run(500);
        assertNull(AppHost.dialog());
    }

    @Test
    public void anUpdateCanBeDismissedButNotAForcedOne() {
        Dialog prompt = promptAtLogin();
        back(prompt);
        // Back is swallowed even for an optional update; only the close button dismisses it.
        assertTrue("back is swallowed", prompt.isShowing());
        prompt.findViewById(R.id.iv_close).performClick();
        assertFalse(prompt.isShowing());

        // The second argument 1 makes this offer forced: no close button, and back leaves it
        // showing.
        restore = Releases.offer(AppHost.server, "2.0", "1");
        signedIn(newEmail(), "secret1");
        host.launch();
        host.runUntilShown(HomeActivity.class, 30000);
        host.run(500);
        Dialog forced = AppHost.dialog();
        assertEquals(View.GONE, forced.findViewById(R.id.iv_close).getVisibility());
        back(forced);
        assertTrue(forced.isShowing());
    }
}
