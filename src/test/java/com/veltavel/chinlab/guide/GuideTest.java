/*
 * Drives each first-use guide overlay (home, the star bar, the study page, the reading page)
 * through the running app. Each test checks the matching flag in UserBean.getTips() once the guide
 * has shown, then opens the same screen again and expects no guide. guide finds the overlay by
 * scanning the decor view's direct children for a class in the guideview package, and tap
 * dismisses it with a down/up pair. firstUnit and readWord are public static so other tests can
 * reuse the server-side plan setup and the tab navigation.
 */
package com.veltavel.chinlab.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudayREcognitionContentActivity;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import server.Diamonds;
import server.Subscriptions;

/** Each first-use guide shows once; the flag kept in TipsBean keeps it hidden afterwards. */
public class GuideTest extends AppTest {

    /** The guide's overlay over the screen, or null. */
    private static View guide(Activity a) {
        // Only the decor view's direct children are checked, so an overlay nested deeper would not
        // be found and null would come back.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().startsWith("com.blog.www.guideview.Guide")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View v) {
        // Both events share one timestamp and land at (5,5) in the overlay's own coordinates, a
        // zero-length tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private HomeActivity home() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        // The extra second after home shows gives the guide time to be added before the caller
        // looks for it.
        host.run(1000);
        return home;
    }

    @Test
    public void theHomeTabGuideShowsOnce() {
        signedIn(newEmail(), "secret1");
        HomeActivity home = home();
        View overlay = guide(home);
        assertTrue(AppHost.texts(overlay).contains(home.getString(R.string.lay_guide_7)));
        tap(overlay);
        assertNull(guide(home));
        // The flag read here is what keeps the guide hidden when home() launches the app again on
        // the next line.
        assertTrue(UserBean.getTips().isModel_1());
        assertNull(guide(home()));
    }

    /** A paying learner who lost stars: the star bar's guide shows once, then the page guide. */
    @Test
    public void theStarGuideShowsOnceThenThePageGuide() {
        Learner learner = new Learner(true, 12);
        Diamonds.idle(AppHost.server, learner.email, 3);
        api().minusStars(token(), learner.user.getUser_id()).blockingFirst();
        HomeActivity home = learner.home(host);
        String star = home.getString(R.string.lay_guide_6);
        host.runUntil(() -> AppHost.describe(home).contains(star), 10000);
        // The page guide must follow the star guide within 3 s.
        host.runUntil(() -> AppHost.describe(home).contains(home.getString(R.string.lay_guide_7)), 3000);
        assertTrue(UserBean.getTips().isModel_7());
        // The star loss is repeated so the second opening has the same trigger; only the saved
        // flag should keep the star text off the screen.
        Diamonds.idle(AppHost.server, learner.email, 3);
        api().minusStars(token(), learner.user.getUser_id()).blockingFirst();
        HomeActivity again = learner.home(host);
        host.run(3000);
        assertFalse(AppHost.describe(again).contains(star));
    }

    /** A plan from level 1 to 2 for the user, and the intent the unit list opens its first unit with. */
    public static Intent firstUnit(String me) {
        ApiService api = api();
        // A placement from level 1 to 2 comes before the plan; then the plan, stage and group ids
        // are each the first item of the list the server returns for the id before it.
        api.updateSpeedMeasurement(token(), me, "1", "1", "2").blockingFirst();
        api.createPlan(token(), me, "1", "2").blockingFirst();
        String plan = api.getStudyPlanList(token(), me).blockingFirst().getData().get(0).getPlan_id();
        String stage = api.getStageList(token(), me, plan).blockingFirst().getData().get(0).getStage_id();
        String group = api.getMaterialGroupList(token(), stage, me).blockingFirst().getData().get(0).getGm_id();
        return new Intent().putExtra("stage_id", stage).putExtra("gm_id", group).putExtra("plan_id", plan)
                .putExtra("is_lastMtGroup", "2").putExtra("is_lastStage", "2").putExtra("type", "0")
                .putExtra("total_time", "0").putExtra("rate", "0");
    }

    @Test
    public void theStudyPageGuideShowsOnce() {
        String me = signedIn(newEmail(), "secret1").getUser_id();
        Subscriptions.paid(AppHost.server, me);
        Intent unit = firstUnit(me);
        // The same intent is used for both starts, so the second opening differs only in the saved
        // flag.
        CorpusStudy3Activity first = host.start(CorpusStudy3Activity.class, unit);
        host.runUntil(() -> guide(first) != null, 10000);
        assertTrue(UserBean.getTips().isModel_2());
        // Finishing the first page makes the second start a fresh instance that reads the flag
        // anew.
        first.finish();
        CorpusStudy3Activity again = host.start(CorpusStudy3Activity.class, unit);
        host.run(3000);
        assertNull(guide(again));
    }

    /** From home's characters tab, the reading list, then one of its first words. */
    public static StudayREcognitionContentActivity readWord(AppHost host, HomeActivity home, int word) {
        home.findViewById(R.id.third_layout).performClick();
        host.run(300);
        home.findViewById(R.id.btn_read).performClick();
        host.run(500);
        ListView groups = host.current().findViewById(R.id.lv_recogniton_studay);
        // The words grid sits inside the groups list's first row; the word index is passed as both
        // position and id.
        GridView words = ((ViewGroup) groups.getChildAt(0)).findViewById(R.id.gv_citylist);
        words.performItemClick(words.getChildAt(word), word, word);
        StudayREcognitionContentActivity content = host.runUntilShown(StudayREcognitionContentActivity.class, 5000);
        host.run(1000);
        return content;
    }

    @Test
    public void theReadingGuideShowsOnce() {
        signedIn(newEmail(), "secret1");
        HomeActivity home = home();
        StudayREcognitionContentActivity content = readWord(host, home, 0);
        assertTrue(guide(content) != null);
        assertTrue(UserBean.getTips().isModel_8());
        // Finishes every screen above home so readWord can tap home's tabs again.
        while (host.current() != home) {
            host.current().finish();
            host.run(300);
        }
        // Another word in the same group is opened, so the flag is not tied to one word.
        assertFalse(guide(readWord(host, home, 1)) != null);
    }
}
