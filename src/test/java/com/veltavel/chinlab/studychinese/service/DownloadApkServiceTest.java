/*
 * Exercises the APK download service in two ways. From the about-us screen, a confirmed update
 * must end with an install intent for the saved APK, its progress channel deleted, and a receiver
 * declared for package installs. Started directly with a file name that climbs out of the app
 * folder, the service must write nothing and announce nothing. install() scans the intents the
 * host recorded as leaving the app and returns the first ACTION_VIEW one, or null.
 */
package com.veltavel.chinlab.studychinese.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.AboutUsActivity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.receiver.InstalledReceiver;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

/** The manual update from "about us" downloads the APK in a service that notifies and installs it. */
public class DownloadApkServiceTest extends AppTest {

    /**
     * Robolectric's shadow of the notification manager, used to see which channels were created
     * and deleted.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Intent install() {
        for (Intent i : host.outside) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aboutUsDownloadsTheNewVersionInTheBackground() {
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        // The dialog home shows on start is dismissed so the clicks below reach the tabs.
        AppHost.dialog().dismiss();
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        home.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = host.runUntilShown(AboutUsActivity.class, 2000);
        about.findViewById(R.id.rl_aboutus_release).performClick();
        host.run(500);
        // Confirms the prompt the release row opens; the download then runs in the service.
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        // Up to 20 s of looper time, since the install intent is sent only after the file has been
        // written.
        host.runUntil(() -> install() != null, 20000);

        Intent install = install();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's file provider, not a file path.
        assertEquals("content://com.veltavel.chinlab.fileProviderInstallApk/apk/hsChinese/chinlab-1.1.0.apk", install.getDataString());
        assertTrue(new File(AppConstants.rootDir, "chinlab-1.1.0.apk").isFile());
        // the progress channel was made for the download and is gone with it
        assertTrue(notifications().isChannelDeleted("channel_1"));
        // the installer's answer reaches the receiver the manifest declares
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.veltavel.chinlab"));
        // queryBroadcastReceivers reads the manifest, so this checks the declaration, not a
        // delivered broadcast; the first match must be InstalledReceiver.
        assertEquals(InstalledReceiver.class.getName(), AppHost.app().getPackageManager()
                .queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
    }

    @Test
    public void aNameOutsideTheAppFolderIsNotDownloaded() {
        // The token extra carries the download URL and the url extra the target file name, which
        // here starts with ../.
        Intent intent = new Intent(AppHost.app(), DownloadApkService.class)
                .putExtra("service.intent.download_token", AppHost.serverUrl + "file/chinlab-1.1.0.apk")
                .putExtra("service.intent.download_url", "../escaped.apk");
        AppHost.app().startService(intent);
        host.run(3000);
        // After 3 s the service is still registered, yet it has sent no install intent, written no
        // file beside the root folder and made no channel.
        assertTrue(host.services.containsKey(DownloadApkService.class));
        assertNull(install());
        assertFalse(new File(new File(AppConstants.rootDir).getParentFile(), "escaped.apk").exists());
        assertTrue(notifications().getNotificationChannels().isEmpty());
        assertFalse(notifications().isChannelDeleted("channel_1"));
    }
}
