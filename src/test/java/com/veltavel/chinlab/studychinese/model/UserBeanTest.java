/*
 * Checks that what one screen stores is what another later reads. A nickname set on the server
 * must reach the stored user and then the "mine" tab. The settings screen must size and clear the
 * course folder and the cache. home() launches to HomeActivity and dismisses the dialog shown on
 * start. file() makes files of an exact length, so the sizes the dialog prints are known in
 * advance.
 */
package com.veltavel.chinlab.studychinese.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.SettingActivity;
import com.veltavel.chinlab.utils.AppConstants;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** What one screen stores (user, token, learning pointer, files) is what the next one reads. */
public class UserBeanTest extends AppTest {

    private HomeActivity home() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        // Home is expected to open with a dialog; with none, dialog() would give null and
        // dismiss() would throw.
        AppHost.dialog().dismiss();
        return home;
    }

    /**
     * setLength grows the file to size bytes without writing data; mkdirs comes first because the
     * stage folder may not exist yet.
     */
    private static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /** The study tab stores the user the server sends; the "mine" tab shows it. */
    @Test
    public void theUserTheStudyTabFetchesIsTheOneMineShows() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        api().updateNickname(token(), user.getUser_id(), "小明").blockingFirst();
        HomeActivity home = home();
        // The tab reads the stored user, so the test waits for the background fetch to store the
        // new nickname before opening it.
        host.runUntil(() -> "小明".equals(UserBean.getInfor().getUser_nickname()), 5000);
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** Settings: the sizes of the cache and of the course files, then each is cleared. */
    @Test
    public void theSettingsClearTheCourseFilesAndTheCache() throws IOException {
        signedIn(newEmail(), "secret1");
        // 3 * 512 * 1024 = 1,572,864 bytes, which the dialog shows as 1.5 MB; the folder name
        // matches the stage id stored below.
        File course = file(new File(AppConstants.corpusDir, "21"), "a.mp3", 3 * 512 * 1024);
        // 2048 bytes, shown as 2.00KB in the clear-all row.
        File cached = file(AppHost.app().getCacheDir(), "img", 2048);
        UserLearnStep step = new UserLearnStep();
        step.setStage_id("21");
        // A stored learning pointer, so the test can see that clearing the course files drops it
        // too.
        UserLearnStep.putUserLearnStep(step);

        HomeActivity home = home();
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = host.runUntilShown(SettingActivity.class, 2000);
        setting.findViewById(R.id.rl_delete_caching).performClick();
        Dialog sizes = AppHost.dialog();
        TextView all = sizes.findViewById(R.id.tv_dialog_seletphoto_paizhao);
        TextView courses = sizes.findViewById(R.id.tv_dialog_seletphoto_xiangce);
        assertEquals("Clear all cache (2.00KB)", all.getText().toString());
        // The two rows format sizes differently: two decimals and no space for all the cache, one
        // decimal and a space for the course files.
        assertEquals("Clear course cache (1.5 MB)", courses.getText().toString());

        courses.performClick();
        host.runUntil(() -> !course.exists(), 5000);
        // Clearing the course files removes the whole root folder, not just the stage file, drops
        // the pointer and closes the dialog.
        assertFalse(new File(AppConstants.rootDir).exists());
        assertNull(UserLearnStep.getUserLearnStep());
        assertFalse(sizes.isShowing());

        setting.findViewById(R.id.rl_delete_caching).performClick();
        ((TextView) AppHost.dialog().findViewById(R.id.tv_dialog_seletphoto_paizhao)).performClick();
        host.runUntil(() -> !cached.exists(), 5000);
        // Clearing all the cache keeps the signed-in user and leaves settings on top.
        assertNotNull(UserBean.getInfor());
        assertTrue(setting == host.current());
    }
}
