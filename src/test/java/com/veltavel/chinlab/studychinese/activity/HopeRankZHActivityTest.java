/*
 * Reaches the target rank screen from the "mine" tab through the speed test intro, with the
 * learner placed at level 2. Tapping a column picks a target and the bottom button saves it. Only
 * a level above the current one is accepted, and a level beyond the next needs cross_level set. If
 * the cached user has been replaced meanwhile, saving leads to the login screen.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

/** The hoped (target) rank, from the "mine" tab's target row. */
public class HopeRankZHActivityTest extends AppTest {

    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        // Reads the user afresh from the server, so the saved levels can be checked apart from the
        // cached user.
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    /** A learner placed at level 2 (on the server and in the cached user). */
    private RegisterBean.DataBean atLevelTwo() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // The server gets initial level 2, current level 2 and target 3, and the cached user is
        // given the same three values so that both agree.
        api().updateSpeedMeasurement(token(), user.getUser_id(), "2", "2", "3").blockingFirst();
        user.setUser_initlevel("2");
        user.setUser_curlevel("2");
        user.setUser_targetlevel("3");
        UserBean.putUserBean(user);
        return user;
    }

    private HopeRankZHActivity fromMine() {
        SpeedTestActivity intro = Touch.fromMine(host, R.id.rl_target_level, SpeedTestActivity.class);
        intro.findViewById(R.id.btn_next).performClick();
        return host.runUntilShown(HopeRankZHActivity.class, 20000);
    }

    private static void tapColumn(HopeRankZHActivity screen, int column, AppHost host) {
        // Columns 0 to 6 map to these containers, and the tap goes to each container's first
        // child.
        int[] ids = {R.id.rl_hoperan0, R.id.rl_hoperan1, R.id.rl_hoperan2, R.id.rl_hoperan3,
                R.id.rl_hoperan4, R.id.rl_hoperan5, R.id.rl_hoperan6};
        Touch.tap(((ViewGroup) screen.findViewById(ids[column])).getChildAt(0));
        host.run(100);
    }

    @Test
    public void targetAboveTheCurrentLevelIsSavedThenTheLearningTime() {
        RegisterBean.DataBean user = atLevelTwo();
        HopeRankZHActivity screen = fromMine();
        // Nothing chosen yet: the bottom button refuses; the current level can't be chosen.
        screen.findViewById(R.id.rl_hoperanbottom).performClick();
        host.run(100);
        assertTrue(AppHost.describe(screen).contains(screen.getString(R.string.please_choose_target)));
        tapColumn(screen, 2, host);
        // Column 2 is the current level and is ignored; column 3 sets the top text to level 3.
        tapColumn(screen, 3, host);
        assertEquals(screen.getString(R.string.which_level, "3"), topNumber(screen));
        screen.findViewById(R.id.rl_hoperanbottom).performClick();
        UserChangeInfoActivity next = host.runUntilShown(UserChangeInfoActivity.class, 20000);
        // Saving opens the learning-time page with position 4 and finishes this screen.
        assertEquals(4, next.getIntent().getIntExtra("position", -1));
        assertTrue(screen.isFinishing());
        RegisterBean.DataBean saved = onServer(user);
        assertEquals("2/2/3", saved.getUser_initlevel() + "/" + saved.getUser_curlevel() + "/" + saved.getUser_targetlevel());
    }

    @Test
    public void levelsBeyondTheNextNeedCrossLevel() {
        RegisterBean.DataBean user = atLevelTwo();
        HopeRankZHActivity screen = fromMine();
        tapColumn(screen, 5, host);
        // Without cross_level, column 5 (two levels above) doesn't set the top text.
        assertNotEquals(screen.getString(R.string.which_level, "5"), topNumber(screen));
        screen.finish();
        // cross_level "1" is set only in the cached user, and finishing the screen returns to the
        // intro, which opens the screen afresh.
        user.setCross_level("1");
        UserBean.putUserBean(user);
        host.runUntilShown(SpeedTestActivity.class, 20000).findViewById(R.id.btn_next).performClick();
        HopeRankZHActivity cross = host.runUntilShown(HopeRankZHActivity.class, 20000);
        tapColumn(cross, 5, host);
        assertEquals(cross.getString(R.string.which_level, "5"), topNumber(cross));
    }

    private static String topNumber(HopeRankZHActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_hope_rank_top_number)).getText().toString();
    }

    @Test
    public void unregisteredLearnerIsSentToLogIn() {
        atLevelTwo();
        HopeRankZHActivity screen = fromMine();
        // The learner's session is gone meanwhile (the app blanks the cached user).
        UserBean.setPerson(UserBean.getInfor());
        tapColumn(screen, 3, host);
        screen.findViewById(R.id.rl_hoperanbottom).performClick();
        host.run(100);
        // Confirms the dialog shown after the bottom button.
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        LoginActivity login = host.runUntilShown(LoginActivity.class, 20000);
        assertEquals("tiaoguo", login.getIntent().getStringExtra("input"));
        // The chosen target is kept in the cached user even though login is required.
        assertEquals("3", UserBean.getInfor().getUser_targetlevel());
    }
}
