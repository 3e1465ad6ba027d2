package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.Map;

import server.Logs;

/**
 * The launcher plays the splash, asks for storage, routes a new user to login and a stored
 * session to home; on the way it saves the startup names, reports the version of a stored user,
 * picks the UI language from the system locale and fills the content database once.
 */
public class StartPageActivityTest extends AppTest {

    private static int rows(String table, String selection, String... args) {
        Cursor c = LearnRecordDao.getInstance(AppHost.app()).query(table, selection, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void newUserLandsOnLogin() {
        File corpus = new File(AppConstants.rootDir + "/corpus/old.dat");
        corpus.getParentFile().mkdirs();
        assertTrue(host.launch() instanceof StartPageActivity);
        host.runUntilShown(LoginActivity.class, 10000);

        PrefsHelper prefs = PrefsHelper.getInstance(AppHost.app());
        assertEquals("intro.mp4", prefs.getString("video_name"));
        assertEquals("chinlab_hsk_high", prefs.getString("wechar_high"));
        assertEquals("chinlab_hsk_low", prefs.getString("wechar_low"));
        assertTrue(prefs.getString("study_title").startsWith("开通会员"));
        // the system locale here is en-US
        assertEquals(2, UserBean.getLanguage(AppHost.app()).getType());
        // the bundled content: read.txt holds the 12 rows of type 14, toneKnowledges.txt 20 rows
        host.runUntil(() -> rows(LearnRecordDao.TEST_RESULT_TABLE, null) == 20, 10000);
        assertEquals(12, rows(LearnRecordDao.TABLE_NAME, " type=? ", "14"));
        // an old corpus folder takes the whole hsChinese folder with it
        host.runUntil(() -> !corpus.getParentFile().exists(), 5000);
    }

    @Test
    public void storedSessionLandsOnHomeAndReportsItsVersion() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        assertEquals(home, host.current());
        List<Map<String, Object>> versions = Logs.versions(AppHost.server, user.getUser_id());
        assertEquals(1, versions.size());
        assertEquals("1.0.0", versions.get(0).get("version_num"));
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanSystemPicksKoreanAndAStoredChoiceStays() {
        host.launch();
        host.runUntilShown(LoginActivity.class, 10000);
        assertEquals(3, UserBean.getLanguage(AppHost.app()).getType());
        // a second start keeps the language the user has chosen since
        UserBean.putLanguage(AppHost.app(), new LangueBean(1));
        host.launch();
        host.run(500);
        assertEquals(1, UserBean.getLanguage(AppHost.app()).getType());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void chineseSystemPicksChinese() {
        host.launch();
        host.runUntilShown(LoginActivity.class, 10000);
        assertEquals(1, UserBean.getLanguage(AppHost.app()).getType());
    }

    /** Storage refused for good: the start page stays with its explanation and goes nowhere. */
    @Test
    public void refusedStorageStaysOnTheStartPage() {
        host.grantPermissions = false;
        StartPageActivity start = (StartPageActivity) host.launch();
        host.run(5000);
        assertEquals(start, host.current());
        assertFalse(start.isFinishing());
        String text = AppHost.app().getString(R.string.define_permission);
        assertTrue(AppHost.describe(start), AppHost.describe(start).contains(text));
    }
}
