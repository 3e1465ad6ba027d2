/*
 * Drives the diamond centre, reached from the study tab's star bar, with a learner given a fixed
 * star count. Unlocking a video costs stars and moves the centre to the unlocked tab; a video
 * dearer than the balance offers no unlock button, and tapping it sends nothing. Time studied
 * today fills the progress bar between two marks. An unlocked video plays after the mobile-data
 * warning only if storage permission is granted. An expired token is renewed while the centre
 * loads. Several helpers are package-level statics so other tests in the package can reuse them.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.fragment.DiamondFragment;
import com.veltavel.chinlab.studychinese.fragment.DiamondFragment1;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

/** The diamond centre from the study tab's star bar: balance, unlocking, the unlocked videos. */
public class DiamondDetailActivityTest extends AppTest {

    /** Home, then the star bar (showing the balance) → the diamond centre with its two tabs. */
    static DiamondDetailActivity centre(AppHost host, Learner learner) {
        // The bar is read only once shown, and it must already display the learner's balance, "x"
        // followed by the star count.
        TextView bar = learner.home(host).findViewById(R.id.tv_diamond_num_top);
        host.runUntil(bar::isShown, 10000);
        assertEquals("x" + learner.stars(), bar.getText().toString());
        bar.performClick();
        DiamondDetailActivity detail = host.runUntilShown(DiamondDetailActivity.class, 5000);
        // Both tabs are added after their data loads, so callers get the centre only once it has
        // its two tabs.
        host.runUntil(() -> detail.tab.getTabCount() == 2, 5000);
        return detail;
    }

    /** The row at this position of a tab's list, laid out as on screen. */
    static View item(DiamondDetailActivity detail, Class<? extends Fragment> tab, int position) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerview);
                // A list never drawn here has no bound rows, so measuring and laying it out at
                // 1080 x 4000 binds them; without it the view holder lookup would return null.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static String title(View item) {
        return ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The learner unlocked the first video before (the same request the centre sends). */
    static void unlockedFirstVideo(Learner learner) {
        api().unlockDiamondVideo(token(), learner.user.getUser_id(), "1", "v1_greeting.mp4",
                "{\"chinese\":\"v1_zh.srt\",\"english\":\"v1_en.srt\",\"korean\":\"v1_ko.srt\"}",
                "{\"chinese\":\"你好！Nǐ hǎo!\",\"english\":\"Hello!\",\"korean\":\"안녕하세요!\"}",
                "v1_greeting.png", "1", "10").blockingFirst();
    }

    private static boolean canUnlock(View item) {
        return item.findViewById(R.id.btn_unlock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unlockingSpendsStarsWhileTheyLast() {
        // 25 stars are enough for the first video's 10, but not for the 10 plus the 20 of the next
        // two.
        Learner learner = new Learner(true, 25);
        DiamondDetailActivity detail = centre(host, learner);
        assertEquals("x25", detail.tvTotalDiamond.getText());
        View first = item(detail, DiamondFragment.class, 0);
        assertEquals("Hello!", title(first));
        assertTrue(canUnlock(first));
        // The third row already costs more than the balance, so it has no unlock button.
        assertTrue(!canUnlock(item(detail, DiamondFragment.class, 2)));

        first.performClick();
        // Unlocking spends 10 of 25, so the bar reads x15; the pager then moves to the unlocked
        // tab, whose title counts one video.
        host.runUntil(() -> detail.tvTotalDiamond.getText().equals("x15"), 5000);
        assertEquals(15, learner.stars());
        assertEquals(1, detail.vp.getCurrentItem());
        assertTrue(detail.tab.getTabAt(1).getText().toString().endsWith("(1)"));
        assertEquals("Hello!", title(item(detail, DiamondFragment1.class, 0)));

        // the next locked video costs 10 now, the one after it 20: more than the 15 left
        View tea = item(detail, DiamondFragment.class, 0);
        View festival = item(detail, DiamondFragment.class, 1);
        assertEquals("Drinking tea", title(tea));
        assertTrue(canUnlock(tea));
        assertEquals("20", ((TextView) festival.findViewById(R.id.tv_diamond_num)).getText().toString());
        assertTrue(!canUnlock(festival));
        // Tapping a row without an unlock button must change nothing: no request, no notice, and
        // the same balance.
        festival.performClick();
        host.run(1000);
        // the tap sent no unlock, so the centre shows no refusal
        Snackbar shown = SnackbarManager.getCurrentSnackbar();
        assertTrue(shown == null || shown.getContext() != detail);
        assertEquals(15, learner.stars());
        assertEquals("x15", detail.tvTotalDiamond.getText());
    }

    @Test
    public void studiedTimeFillsTheBarAndProtectsTheStars() {
        Learner learner = new Learner(true, 3);
        // 2700 s, or 45 minutes, are reported for module 1 at the current time in seconds, so they
        // count as studied now.
        api().createLearnTime(learner.user.getUser_id(), "[{\"module_id\":\"1\",\"time_difference\":\"2700\",\"report_time\":\""
                + System.currentTimeMillis() / 1000 + "\"}]").blockingFirst();
        DiamondDetailActivity detail = centre(host, learner);
        assertEquals("30", detail.tv_time_1.getText().toString());
        assertEquals("60", detail.tv_time_2.getText().toString());
        // The bar runs from the 30 to the 60 mark, so 45 minutes fill 45 - 30 = 15 of it.
        assertEquals(15, detail.pb.getProgress());
        assertEquals("45", detail.tv_time_3.getText().toString());
        assertTrue(detail.tvTop.getText().toString().matches(".*\\d.*"));
        // With 45 minutes studied, the protection icon is shown.
        assertEquals(View.VISIBLE, detail.ivBackProtect.getVisibility());
    }

    @Test
    public void anUnlockedVideoPlaysAfterTheMobileDataWarning() {
        Learner learner = new Learner(true, 10);
        unlockedFirstVideo(learner);
        DiamondDetailActivity detail = centre(host, learner);
        assertTrue(detail.tab.getTabAt(1).getText().toString().endsWith("(1)"));
        item(detail, DiamondFragment1.class, 0).findViewById(R.id.rl_top).performClick();
        // Opening a video first asks about mobile data; confirming leads on to the player.
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        MediaPlayerActivity player = host.runUntilShown(MediaPlayerActivity.class, 5000);
        // The player gets the unlocked video as a serializable extra, with the id "1" sent when it
        // was unlocked.
        assertEquals("1", ((VedioBean) player.getIntent().getSerializableExtra("video")).getV_id());
    }

    @Test
    public void withoutStorageTheVideoStaysClosed() {
        Learner learner = new Learner(true, 10);
        unlockedFirstVideo(learner);
        DiamondDetailActivity detail = centre(host, learner);
        // the learner took storage back in the settings and refuses it when asked
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.grantPermissions = false;
        item(detail, DiamondFragment1.class, 0).findViewById(R.id.rl_top).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.run(1000);
        // The centre stays on screen and shows the permission notice instead.
        assertEquals(detail, host.current());
        assertEquals(detail.getString(R.string.define_permission), SnackbarManager.getCurrentSnackbar().getText().toString());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCentreStillLoads() {
        Learner learner = new Learner(true, 25);
        TextView bar = learner.home(host).findViewById(R.id.tv_diamond_num_top);
        host.runUntil(bar::isShown, 10000);
        // The stored token is replaced with "expired" just before the tap, so the centre's first
        // request uses it.
        PrefsHelper.getInstance(AppHost.app()).putString("authorization", "expired");
        bar.performClick();
        DiamondDetailActivity detail = host.runUntilShown(DiamondDetailActivity.class, 5000);
        host.runUntil(() -> detail.tab.getTabCount() == 2, 5000);
        assertEquals("x25", detail.tvTotalDiamond.getText());
        // The centre still shows the balance, and the stored token is no longer "expired", so a
        // new token was fetched and saved.
        assertTrue(!token().equals("expired"));
    }
}
