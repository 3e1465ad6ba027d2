/*
 * Checks what the placement report shows and saves for a learner signed in with a fresh address.
 * The first test opens the report as the quick test does: the level found must reach the server as
 * initial and current level with a target one above, and a plan must follow. Another test makes
 * the level unsendable and expects the network notice with no level stored. The last two open the
 * report from the "mine" tab, where the retest button appears or not by quick-test count and no
 * level changes.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

/** The placement result, the first plan and the one retest from the "mine" tab. */
public class TestReportActivityTest extends AppTest {

    /**
     * Reads the learner's record back from the server so assertions see what was stored, not the
     * local copy.
     */
    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    /** The learner's plans on the server (none: state 10028). */
    private int plans(RegisterBean.DataBean user) {
        try {
            // Turning the error into 0 lets runUntil poll this until a plan appears.
            return api().getStudyPlanList(token(), user.getUser_id()).blockingFirst().getData().size();
        } catch (RuntimeException noPlan) {
            return 0;
        }
    }

    private String shown(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    @Test
    public void levelFromTheQuickTestIsSavedAndAPlanMadeToTheNextLevel() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // The learner chose "start from zero" earlier, so a target is already set.
        user.setUser_targetlevel("1");
        UserBean.putUserBean(user);
        // As the quick test's last round opens it.
        TestReportActivity report = host.start(TestReportActivity.class, new Intent().putExtra("my_level", "2"));
        assertEquals(report.getString(R.string.which_level, "2"), shown(R.id.tv_level));
        assertEquals(report.getString(R.string.desc_level_2), shown(R.id.tv_desc));
        // With my_level 2, the third level marker is the one selected.
        assertTrue(report.findViewById(R.id.iv_level_3).isSelected());
        assertEquals(report.getString(R.string.test_again), shown(R.id.btn_set));
        // The level and the plan are sent in the background, so the server is polled for up to 20
        // s before its values are read.
        host.runUntil(() -> plans(user) > 0, 20000);
        RegisterBean.DataBean saved = onServer(user);
        // The earlier target "1" is replaced: initial and current become 2 and the target 3, one
        // above.
        assertEquals("2/2/3", saved.getUser_initlevel() + "/" + saved.getUser_curlevel() + "/" + saved.getUser_targetlevel());
        assertEquals(1, plans(user));
        report.findViewById(R.id.btn_set).performClick();
        host.runUntil(report::isDestroyed, 20000);
    }

    @Test
    public void aLevelThatCannotBeSentIsSaidSo() throws Exception {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // Inside this block the level cannot be sent; the screen must say so through a snackbar.
        unreachable(() -> {
            TestReportActivity report = host.start(TestReportActivity.class, new Intent().putExtra("my_level", "2"));
            // Matching the snackbar's context to this report keeps a snackbar left by another
            // screen from passing the check.
            host.runUntil(() -> SnackbarManager.getCurrentSnackbar() != null
                    && SnackbarManager.getCurrentSnackbar().getContext() == report, 5000);
            assertEquals(report.getString(R.string.net_base_wrong), SnackbarManager.getCurrentSnackbar().getText().toString());
        });
        // Nothing reached the server, so the current level is still empty.
        assertEquals("", onServer(user).getUser_curlevel());
    }

    @Test
    public void mineTabOffersOneRetest() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // Levels 4/4/5 are stored on the server directly, so only the report's own actions could
        // change them.
        api().updateSpeedMeasurement(token(), user.getUser_id(), "4", "4", "5").blockingFirst();
        user.setUser_curlevel("4");
        // A count of 1 is what leaves the retest button shown; the last test uses 2 to hide it.
        user.setQkt_count(1);
        UserBean.putUserBean(user);
        TestReportActivity report = Touch.fromMine(host, R.id.rl_my_level, TestReportActivity.class);
        assertEquals(report.getString(R.string.which_level, "4"), shown(R.id.tv_level));
        assertEquals(report.getString(R.string.test_again), shown(R.id.btn_set));
        report.findViewById(R.id.btn_set).performClick();
        // The retest starts only after the confirm dialog, and opens a study screen in mode 1 at
        // node "31".
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        CorpusStudy3Activity retest = host.runUntilShown(CorpusStudy3Activity.class, 20000);
        assertEquals(1, retest.getIntent().getIntExtra("type", 0));
        assertEquals("31", retest.getIntent().getStringExtra("node"));
        // Viewed from the tab, the report changes no level.
        assertEquals("4/5", onServer(user).getUser_curlevel() + "/" + onServer(user).getUser_targetlevel());
    }

    @Test
    public void noRetestAfterTheSecondTest() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        user.setUser_curlevel("3");
        user.setQkt_count(2);
        UserBean.putUserBean(user);
        TestReportActivity report = host.start(TestReportActivity.class,
                new Intent().putExtra("from_my", true).putExtra("my_level", "3"));
        assertEquals(View.GONE, report.findViewById(R.id.btn_set).getVisibility());
    }
}
