/*
 * Opens About us from the "mine" tab for a newly signed-in user and checks its version text, its
 * agreement page and the manual update check against the test server, which offers 1.1.0 over the
 * installed 1.0.0. check taps the release row and returns the first dialog that shows. The tests
 * then cancel, confirm, refuse storage or press Back, and look in host.services to see whether
 * DownloadApkService was started. The forced-update test replaces the server's offer and restores
 * it in finally through the Runnable that Releases.offer returns.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.service.DownloadApkService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Releases;

/** About us: the version, the agreement and the manual update check. */
public class AboutUsActivityTest extends AppTest {

    private AboutUsActivity open() {
        signedIn(newEmail(), "secret1");
        return Touch.fromMine(host, R.id.rl_about_us, AboutUsActivity.class);
    }

    private Dialog check(AboutUsActivity about) {
        about.findViewById(R.id.rl_aboutus_release).performClick();
        // Waits up to 20 s for the offer dialog, then returns it; the tests use its buttons
        // directly.
        host.runUntil(() -> AppHost.dialog() != null, 20000);
        return AppHost.dialog();
    }

    @Test
    public void newerVersionIsOfferedThenDownloadedInTheBackground() {
        AboutUsActivity about = open();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.rl_aboutus_mine).performClick();
        WebActivity agreement = host.runUntilShown(WebActivity.class, 20000);
        // The agreement URL is built from the test server's base URL.
        assertEquals(AppHost.serverUrl + "agreement.html", shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
        agreement.finish();
        // Back on About us before the next check, so the release row is tapped on this screen.
        host.runUntilShown(AboutUsActivity.class, 20000);

        // The server has 1.1.0: its notes are offered; "not now" leaves it.
        Dialog offer = check(about);
        // Each note line ends with "\n", the last one included.
        assertEquals("新增视频课程\n修复已知问题\n", ((TextView) offer.findViewById(R.id.tv_desc)).getText().toString());
        offer.findViewById(R.id.cancel_btn).performClick();
        assertFalse(offer.isShowing());
        // Cancelling starts no download service.
        assertFalse(host.services.containsKey(DownloadApkService.class));

        // A second check shows the offer again, and this time it is confirmed.
        check(about).findViewById(R.id.back_confirm_btn).performClick();
        host.runUntil(() -> host.services.containsKey(DownloadApkService.class), 20000);
        // Reads the started service's field named intent by reflection to see what it was asked to
        // download.
        Intent download = org.robolectric.util.ReflectionHelpers.getField(host.services.get(DownloadApkService.class), "intent");
        assertEquals("chinlab-1.1.0.apk", download.getStringExtra("service.intent.download_url"));
        // The token handed to the service must equal one fetched now from the same API for the
        // same file and "1".
        assertEquals(api().getDownloadToken("chinlab-1.1.0.apk", "1").blockingFirst().getData().getUptoken(),
                download.getStringExtra("service.intent.download_token"));
    }

    @Test
    public void theLatestVersionIsSaidSo() {
        // This install is already the server's version.
        latestIsSaidSo("1.1.0");
    }

    @Test
    public void aShorterNameOfTheLatestVersionIsSaidSo() {
        // "1.1" is the server's "1.1.0": a missing part counts as 0.
        latestIsSaidSo("1.1");
    }

    private void latestIsSaidSo(String installed) {
        // The installed versionName is set before the launch, so both home's startup check and
        // About us see it.
        shadowOf(AppHost.app().getPackageManager()).getInternalMutablePackageInfo(AppHost.app().getPackageName()).versionName = installed;
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        host.run(2000);
        assertNull("home offers no update", AppHost.dialog());
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        home.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = host.runUntilShown(AboutUsActivity.class, 20000);
        assertEquals("V" + installed, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.rl_aboutus_release).performClick();
        // The "latest version" text has to appear on the page itself, while the assertion below
        // expects no dialog.
        host.runUntil(() -> AppHost.describe(about).contains(about.getString(R.string.last_version)), 20000);
        assertNull(AppHost.dialog());
    }

    @Test
    public void storageRefusedOnceIsSaidSo() {
        AboutUsActivity about = open();
        Dialog offer = check(about);
        // the learner refuses storage, without asking never to be asked again
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(about.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        host.grantPermissions = false;
        offer.findViewById(R.id.back_confirm_btn).performClick();
        host.run(1000);
        // The refusal ends in the define_permission toast, and no download service is started.
        assertEquals(about.getString(R.string.define_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(host.services.containsKey(DownloadApkService.class));
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        // For this test the server's offer is switched to one that counts as forced; the returned
        // Runnable restores the former offer and runs in finally, so later tests see the usual
        // offer.
        Runnable before = Releases.offer(AppHost.server, "1.1.0", "1");
        try {
            AboutUsActivity about = open();
            Dialog offer = check(about);
            assertEquals(View.GONE, offer.findViewById(R.id.cancel_btn).getVisibility());
            // A full Back press, down then up, must leave the forced offer showing.
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(offer.isShowing());
        } finally {
            before.run();
        }
    }
}
